/*
 * Parses a short-form detail response: a success flag, then Data holding ctenList. Each entry
 * pairs one ShrtfCtenDtl post with its tagged products, hashtags and count info, and carries the
 * string paging fields rnum, totalCnt and currentPageCnt. The layout matches ShortsListVO field
 * for field.
 */
package com.dortador.wipoint.data.vo

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

class ShortsDetailVO : Serializable {
    @b_2("success")
    var success: Boolean = false

    @b_2("data")
    var data: Data? = null

   inner class Data : Serializable {
       @b_2("ctenList")
       var ctenList:ArrayList<CtenList>? = null

        /**
         * As an inner class, each CtenList keeps a reference to its enclosing Data, and Java
         * serialization writes that outer object too.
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
