/*
 * Holds one reply as Gson maps it from JSON; these objects fill the reply lists of UgCommentDataVO
 * and UgReplyCommentListVO. Every field starts as null, so any key the response omits stays null.
 */
package com.dortador.wipoint.data.vo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class UgReCommentDataVO : Serializable {

    @SerializedName("ancmId")
    var ancmId: String? = null

    @SerializedName("ansObjtrMbMngNo")
    var ansObjtrMbMngNo: String? = null

    @SerializedName("ansObjtrNm")
    var ansObjtrNm: String? = null

    @SerializedName("currentPage")
    var currentPage: Int? = null

    @SerializedName("grpInsdNo")
    var grpInsdNo: String? = null

    @SerializedName("isFirst")
    var isFirst: Boolean? = null

    @SerializedName("likeActYn")
    var likeActYn: String? = null

    @SerializedName("likeCnt")
    var likeCnt: String? = null

    @SerializedName("mbMngNo")
    var mbMngNo: String? = null

    @SerializedName("reUserName")
    var reUserName: String? = null

    @SerializedName("reUserProfile")
    var reUserProfile: String? = null

    /**
     * The reply text itself; where UgCommentDataVO uses comment and commentStatus, replies carry
     * reply and replyStatus.
     */
    @SerializedName("reply")
    var reply: String? = null

    @SerializedName("replyDate")
    var replyDate: String? = null

    @SerializedName("replyStatus")
    var replyStatus: String? = null

    @SerializedName("spandSize")
    var spandSize: Int? = null

    /**
     * Gson builds this SpandState from the isSpandState key and leaves it null when the key is
     * absent.
     */
    @SerializedName("isSpandState")
    var isSpandState: SpandState? = null

    @SerializedName("totalCnt")
    var totalCnt: Int? = null

    @SerializedName("updtYn")
    var updtYn: String? = null

    @SerializedName("writer")
    var writer: Boolean? = null

}
