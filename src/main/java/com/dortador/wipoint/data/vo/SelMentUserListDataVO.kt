/*
 * Holds one user in a mention list as Gson parses it: the profile image URL, member number and
 * nickname, each of which may be null.
 */
package com.dortador.wipoint.data.vo

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

class SelMentUserListDataVO : Serializable{
    //프로필 이미지 URL
    @b_2("mbImgFileUrl")
    var mbImgFileUrl: String? = null

    //회원관리번호
    @b_2("mbMngNo")
    var mbMngNo: String? = null

    //회원닉네임명
    @b_2("mbNknmNm")
    var mbNknmNm: String? = null
}
