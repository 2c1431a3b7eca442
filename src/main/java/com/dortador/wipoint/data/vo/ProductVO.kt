/*
 * Models a product list response parsed by Gson: a success flag and an optional list of Data rows,
 * each keyed by pdNo. Price, review count and rating are strings, and so are the fields whose
 * names end in Yn, so callers must convert them before using them as numbers or booleans.
 */
package com.dortador.wipoint.data.vo

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

class ProductVO : Serializable {
    @b_2("success")
    var success: Boolean = false

    @b_2("data")
    var data: List<Data>? = null

    inner class Data : Serializable{
        @b_2("pdNo")
        var pdNo: String? = null

        @b_2("pdImgUrl")
        var pdImgUrl: String? = null

        @b_2("exhPdNm")
        var exhPdNm: String? = null

        @b_2("pdPrc")
        var pdPrc: String? = null

        /**
         * inct is the only Int in this class, while ShrtfCtenDtl maps the same JSON key to a
         * String, so the two values are not interchangeable without conversion.
         */
        @b_2("inct")
        var inct: Int? = null

        @b_2("revwCnt")
        var revwCnt: String? = null

        @b_2("exhYn")
        var exhYn: String? = null

        @b_2("avgStscVal")
        var avgStscVal: String? = null

        @b_2("pkupDdcatYn")
        var pkupDdcatYn: String? = null

        @b_2("appDdcatPdYn")
        var appDdcatPdYn: String? = null

        @b_2("newPdYn")
        var newPdYn: String? = null

        @b_2("onlyOnlYn")
        var onlyOnlYn: String? = null
    }
}
