/*
 * Version-check envelope: success plus a list of Data entries, each pairing an appVer string with
 * a cpsUpdYn string.
 */
package com.dortador.wipoint.data.vo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class VersionVO : Serializable{

    @SerializedName("data")
    var data: ArrayList<Data>? = null

    @SerializedName("success")
    var success: Boolean = false

    inner class Data : Serializable{

        @SerializedName("appVer")
        var appVer: String? = null
        @SerializedName("cpsUpdYn")
        var cpsUpdYn: String? = null
    }
}
