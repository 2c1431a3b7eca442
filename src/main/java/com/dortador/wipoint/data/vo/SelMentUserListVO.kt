/*
 * Gson fills this list from the key selMetnUserList, which is spelled differently from the
 * property.
 */
package com.dortador.wipoint.data.vo

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

class SelMentUserListVO : Serializable{
    //맨션 유저 리스트
    @b_2("selMetnUserList")
    var selMentUserList: ArrayList<SelMentUserListDataVO>? = null
}
