/*
 * Response envelope wrapping UgReplyCommentListVO; success stays false if the JSON omits it.
 */
package com.dortador.wipoint.data.vo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class UgReCommentVO : Serializable{

    @SerializedName("data")
    var data: UgReplyCommentListVO? = null

    @SerializedName("success")
    var success: Boolean = false
}
