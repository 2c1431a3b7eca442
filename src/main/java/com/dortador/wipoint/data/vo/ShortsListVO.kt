/*
 * Parses a short-form list response: a success flag, then Data holding ctenList. Each entry
 * bundles one ShrtfCtenDtl post with its tagged products, hashtags, count info and the string
 * paging fields rnum, totalCnt and currentPageCnt. The structure is identical to ShortsDetailVO.
 */
package com.dortador.wipoint.data.vo

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

class ShortsListVO: Serializable {
    @b_2("success")
    var success: Boolean = false

    @b_2("data")
    var data: Data? = null

    inner class Data : Serializable {
        @b_2("ctenList")
        var ctenList:ArrayList<CtenList>? = null

        /**
         * Being inner, CtenList holds its enclosing Data instance, so serializing an entry also
         * serializes that Data.
         */
        inner class CtenList : Serializable {
            @b_2("shrtfCtenDtl")
            var shrtfCtenDtl : ShrtfCtenDtl? = null

            @b_2("ctenTagPdList")
            var ctenTagPdList : ArrayList<CtenTagPdList>? = null

            @b_2("rnum")
            var rnum : String? = null

            @b_2("totalCnt")
            var totalCnt : String? = null

            @b_2("ctenHshTagList")
            var ctenHshTagList : ArrayList<CtenHshTagList>? = null

            @b_2("currentPageCnt")
            var currentPageCnt : String? = null

            @b_2("ctenCntInfo")
            var ctenCntInfo : CtenCntInfo? = null
        }
    }
}
