/*
 * Gson-parsed wrapper for a SelMentUserListVO payload; success is nullable, so a missing key
 * leaves it null.
 */
package com.dortador.wipoint.data.vo

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

class MentionDataVO: Serializable {

    @b_2("data")
    var data: SelMentUserListVO? = null

    @b_2("success")
    var success: Boolean? = null
}
