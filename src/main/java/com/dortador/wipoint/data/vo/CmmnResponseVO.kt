/*
 * Generic Gson-parsed response with status, return code, message and untyped maps for data and
 * extraData.
 */
package com.dortador.wipoint.data.vo

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

class CmmnResponseVO : Serializable {

    /**
     * Nullable, so a missing key stays null rather than becoming false.
     */
    @b_2("success")
    var success: Boolean? = null

    @b_2("returnCode")
    var returnCode: String? = null

    @b_2("message")
    var message: String? = null

    @b_2("data")
    var data: Map<String, Any>? = null

    @b_2("extraData")
    var extraData: Map<String, Any>? = null

    @b_2("extraString")
    var extraString: String? = null

}
