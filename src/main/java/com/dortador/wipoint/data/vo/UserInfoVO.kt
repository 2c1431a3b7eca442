/*
 * Envelope for user login details: a success flag plus a nested Data holding string fields.
 */
package com.dortador.wipoint.data.vo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class UserInfoVO  : Serializable{

    @SerializedName("data")
    var data: Data? = null

    @SerializedName("success")
    var success: Boolean = false

    /**
     * Because Data is an inner class, it references its UserInfoVO, so serializing it also writes
     * the outer object.
     */
    inner class Data : Serializable{
        @SerializedName("isAutoLogin")
        var isAutoLogin: String? = null
        @SerializedName("isLogin")
        var isLogin: String? = null
        @SerializedName("userId")
        var userId: String? = null
        @SerializedName("userNo")
        var userNo: String? = null
    }
}
