/*
 * Gson-parsed response: a list of entries each carrying one shortsNumber string, plus a success
 * flag that stays false when absent.
 */
package com.dortador.wipoint.data.vo

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

class CacheClearVO: Serializable {

    inner class Data : Serializable {
        @b_2("shortsNumber")
        var shortsNumber: String? = null

    }

    @b_2("data")
    var data: java.util.ArrayList<Data>? = null

    @b_2("success")
    var success: Boolean = false

}
