/*
 * Payload of a reply-list response, shaped like UgCommentListVO but with its commentList holding
 * UgReCommentDataVO replies instead of comments.
 */
package com.dortador.wipoint.data.vo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class UgReplyCommentListVO : Serializable{

    @SerializedName("commentList")
    var commentList: ArrayList<UgReCommentDataVO>? = null

    @SerializedName("isCtenMb")
    var isCtenMb: String? = null

    @SerializedName("mBseUserCnt")
    var mBseUserCnt: Int? = null

}
