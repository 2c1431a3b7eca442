/*
 * Gson-parsed tag entry with hshTagId, hshTagNm and an esstTagYn flag, all held as nullable
 * strings.
 */
package com.dortador.wipoint.data.vo

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

class CtenHshTagList: Serializable {
    @b_2("hshTagId")
    var hshTagId: String? = null

    @b_2("hshTagNm")
    var hshTagNm: String? = null

    @b_2("esstTagYn")
    var esstTagYn: String? = null
}
