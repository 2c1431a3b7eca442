/*
 * Gson-parsed list of menu entries, each holding display texts, colour codes, an image URL and a
 * screen URL as nullable strings, plus a success flag.
 */
package com.dortador.wipoint.data.vo

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

class MainGnbMenuVO: Serializable {

    inner class Data : Serializable {
        @b_2("iconRplcTextNm")
        var iconRplcTextNm: String? = null  // 아이콘 대체 문구명

        @b_2("iconRplcSubTextCr")
        var iconRplcSubTextCr: String? = null   // 아이콘 대체 서브 문구 내용

        @b_2("exhCnrNm")
        var exhCnrNm: String? = null

        /**
         * Held as raw text, not a parsed colour value.
         */
        @b_2("exhCnrNmColorCd")
        var exhCnrNmColorCd: String? = null

        @b_2("subExhCnrNm")
        var subExhCnrNm: String? = null

        /**
         * Same raw-text form as exhCnrNmColorCd, applied to subExhCnrNm.
         */
        @b_2("subExhCnrNmColorCd")
        var subExhCnrNmColorCd: String? = null

        @b_2("mblImgAtchFileUrl")
        var mblImgAtchFileUrl: String? = null

        @b_2("mblScrUrl")
        var mblScrUrl: String? = null

    }

    @b_2("data")
    var data: java.util.ArrayList<Data>? = null

    @b_2("success")
    var success: Boolean = false

}
