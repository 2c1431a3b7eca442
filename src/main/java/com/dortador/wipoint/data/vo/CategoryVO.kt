/*
 * Gson-parsed response wrapping a list of CategoryDataVO trees plus a success flag.
 */
package com.dortador.wipoint.data.vo

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

class CategoryVO: Serializable {

    @b_2("data")
    var data: java.util.ArrayList<CategoryDataVO>? = null

    @b_2("success")
    var success: Boolean = false

}
