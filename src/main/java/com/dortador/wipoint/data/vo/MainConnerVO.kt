/*
 * Gson-parsed list of Data entries, each holding one exhCmptmtId string, plus a success flag that
 * stays false if absent.
 */
package com.dortador.wipoint.data.vo

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

class MainConnerVO: Serializable {

    inner class Data : Serializable {
            @b_2("exhCmptmtId")
            var exhCmptmtId: String? = null // 전시 컴포넌트 아이디

    }

    @b_2("data")
    var data: java.util.ArrayList<Data>? = null

    @b_2("success")
    var success: Boolean = false

}
