/*
 * Banner response envelope: success plus Data, whose details list holds Details entries, each with
 * a type code and mobile icon, link and video URLs.
 */
package com.dortador.wipoint.data.vo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class VodBannerVO : Serializable{

    @SerializedName("data")
    var data: Data? = null

    @SerializedName("success")
    var success: Boolean = false

    inner class Data : Serializable{

        @SerializedName("details")
        var details: ArrayList<Details>? = null

        /**
         * These are nested inner classes: each Details references its Data, which references its
         * VodBannerVO.
         */
        inner class Details : Serializable{
            @SerializedName("banrTypCd")
            var banrTypCd: String? = null

            @SerializedName("mblIconAtchFileUrl")
            var mblIconAtchFileUrl: String? = null

            @SerializedName("mblLinkUrl")
            var mblLinkUrl: String? = null

            @SerializedName("mblVideoAtchFileUrl")
            var mblVideoAtchFileUrl: String? = null
        }
    }
}
