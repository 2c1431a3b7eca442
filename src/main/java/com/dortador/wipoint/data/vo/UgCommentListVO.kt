/*
 * Payload of a comment-list response: the page of UgCommentDataVO entries plus two values Gson
 * reads alongside them.
 */
package com.dortador.wipoint.data.vo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class UgCommentListVO : Serializable{

    @SerializedName("commentList")
    var commentList: ArrayList<UgCommentDataVO>? = null

    @SerializedName("isCtenMb")
    var isCtenMb: String? = null

    @SerializedName("mBseUserCnt")
    var mBseUserCnt: Int? = null
}
