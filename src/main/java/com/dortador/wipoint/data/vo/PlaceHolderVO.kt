package com.dortador.wipoint.data.vo

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

class PlaceHolderVO: Serializable {

    inner class Data : Serializable {
        /**
         * This is non-null with an empty-string default, unlike fstUserFd.
         */
        @b_2("cmmnCdNm")
        var cmmnCdNm: String = ""   // 플레이스 홀더 문구 내용
        @b_2("fstUserFd")
        var fstUserFd: String? = null   // 첫 사용자 문구 노출 여부
    }

    @b_2("data")
    var data: java.util.ArrayList<Data>? = null

    @b_2("success")
    var success: Boolean = false

}
