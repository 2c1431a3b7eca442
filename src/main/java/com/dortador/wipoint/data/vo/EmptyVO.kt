/*
 * Gson-parsed response whose data object has no fields, so only success carries information.
 */
package com.dortador.wipoint.data.vo

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

class EmptyVO: Serializable {
    inner class Data : Serializable {}

    @b_2("data")
    var data: Data? = null

    @b_2("success")
    var success: Boolean = false

}
