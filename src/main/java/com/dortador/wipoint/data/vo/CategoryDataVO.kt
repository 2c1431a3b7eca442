package com.dortador.wipoint.data.vo

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

class CategoryDataVO: Serializable {

    /* 노출 카테고리 번호	ExhCtgrNo	String
      노출 카테고리 명	ExhCtgrNm	String
      모바일 아이콘 첨부 파일 URL	MblIconAtchFileUrl	String
      모바일 링크 URL	MblLinkUrl	String
      */
    @b_2("exhCtgrNo")
    var exhCtgrNo: String? = null

    @b_2("exhCtgrNm")
    var exhCtgrNm: String? = null

    @b_2("mblIconAtchFileUrl")
    var mblIconAtchFileUrl: String? = null

    @b_2("mblLinkUrl")
    var mblLinkUrl: String? = null

    /**
     * Items nest recursively to any depth; leaf items may have null or empty children.
     */
    @b_2("childCategories")
    var childCategories : java.util.ArrayList<CategoryDataVO>? = null

    // 선택유무
    var isSelect : Boolean = false

}
