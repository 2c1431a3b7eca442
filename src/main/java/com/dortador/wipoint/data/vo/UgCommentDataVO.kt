/*
 * Holds one top-level comment as Gson maps it from JSON, along with its replies and flags for
 * expanded and reply-loading state. Because it is Serializable, Java serialization can write it
 * out, and doing so also walks the nested UgReCommentDataVO lists.
 */
package com.dortador.wipoint.data.vo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class UgCommentDataVO : Serializable {

    @SerializedName("ancmId")
    var ancmId: String? = null

    @SerializedName("ansObjtrMbMngNo")
    var ansObjtrMbMngNo: String? = null

    @SerializedName("ansObjtrNm")
    var ansObjtrNm: String? = null

    @SerializedName("comment")
    var comment: String? = null

    @SerializedName("commentStatus")
    var commentStatus: String? = null

    @SerializedName("commmentDate")
    var commmentDate: String? = null

    @SerializedName("currentPage")
    var currentPage: Int? = null

    @SerializedName("grpInsdNo")
    var grpInsdNo: String? = null

    /**
     * isExpand, isReplyFetching, isReplyAllLoaded and isMore start with a value instead of null,
     * so a response that omits their keys leaves them at that default.
     */
    @SerializedName("isExpand")
    var isExpand: Boolean = false
    @SerializedName("isSpand")
    var isSpand: Boolean? = null

    @SerializedName("isReplyFetching")
    var isReplyFetching: Boolean = false
    @SerializedName("isReplyAllLoaded")
    var isReplyAllLoaded: Boolean = false

    @SerializedName("likeActYn")
    var likeActYn: String? = null

    @SerializedName("likeCnt")
    var likeCnt: String? = null

    @SerializedName("mbMngNo")
    var mbMngNo: String? = null

    @SerializedName("replyCnt")
    var replyCnt: String? = null

    @SerializedName("replyinfo")
    var replyinfo: ArrayList<UgReCommentDataVO>? = null

    @SerializedName("replyCurrentPage")
    var replyCurrentPage : Int? = null

    @SerializedName("replyCount")
    var isMore: Boolean = true

    @SerializedName("totalAncmCnt")
    var totalAncmCnt: Int? = null

    @SerializedName("totalCnt")
    var totalCnt: Int? = null

    @SerializedName("updtYn")
    var updtYn: String? = null

    @SerializedName("userName")
    var userName: String? = null

    @SerializedName("userProfile")
    var userProfile: String? = null

    @SerializedName("writer")
    var writer: Boolean? = null

    /**
     * Unlike replyinfo, which stays null unless the JSON carries it, this list starts empty, so
     * replies can be appended without a null check.
     */
    @SerializedName("replyList")
    var replyList: ArrayList<UgReCommentDataVO> = ArrayList()
}
