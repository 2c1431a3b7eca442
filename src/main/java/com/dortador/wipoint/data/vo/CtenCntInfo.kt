/*
 * Gson-parsed counts and isLike/isZzim flags, all held as nullable strings that callers must parse
 * themselves.
 */
package com.dortador.wipoint.data.vo

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

class CtenCntInfo: Serializable {
    @b_2("likeCnt")
    var likeCnt: String? = null

    @b_2("stmtCnt")
    var stmtCnt: String? = null

    @b_2("zzimCnt")
    var zzimCnt: String? = null

    @b_2("ancmCnt")
    var ancmCnt: String? = null

    @b_2("recmCnt")
    var recmCnt: String? = null

    /**
     * Held as a string rather than a Boolean, so checks compare text.
     */
    @b_2("isLike")
    var isLike: String? = null

    @b_2("isZzim")
    var isZzim: String? = null
}
