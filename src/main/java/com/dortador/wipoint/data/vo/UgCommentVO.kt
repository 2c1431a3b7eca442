/*
 * Response envelope wrapping UgCommentListVO; success stays false if the JSON omits it.
 */
package com.dortador.wipoint.data.vo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class UgCommentVO : Serializable{

    @SerializedName("data")
    var data: UgCommentListVO? = null

    @SerializedName("success")
    var success: Boolean = false
}
