/*
 * Gson-parsed gift card lookup result: an outer success flag and one Data object whose fields are
 * nullable strings, except for the isSucc Boolean.
 */
package com.dortador.wipoint.data.vo

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

/*
상품권 조회 결과
*/
class GiftCardVO: Serializable {
    inner class Data : Serializable {
        @b_2("gfTy")
        var gfTy: String? = null        // 상품권 유형

        @b_2("pinNo")
        var pinNo: String? = null

        @b_2("apvNo")
        var apvNo: String? = null

        @b_2("apvDtm")
        var apvDtm: String? = null

        @b_2("gfPrc")
        var gfPrc: String? = null        // 상품권 가격

        @b_2("apvPrc")
        var apvPrc: String? = null

        @b_2("blce")
        var blce: String? = null

        @b_2("exchEnddDt")
        var exchEnddDt: String? = null

        @b_2("splr")
        var splr: String? = null

        @b_2("message")
        var message: String? = null

        /**
         * Stays false when the key is missing; it is separate from the outer success, so both may
         * need checking.
         */
        @b_2("isSucc")
        var isSucc: Boolean = false

    }

    @b_2("data")
    var data: Data? = null

    @b_2("success")
    var success: Boolean = false

}
