package com.dortador.wipoint.data.vo

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

/**
 * Unlike most VOs here, this class does not implement Serializable. Its inner Data still keeps a
 * reference to the RefreMtrlVO that encloses it.
 */
class RefreMtrlVO{
    @b_2("success")
    var success: Boolean = false

    /**
     * This is an ArrayList rather than a List, and it is null, not empty, when never set.
     */
    @b_2("data")
    var data: ArrayList<Data>? = null

    /**
     * Every property is a val initialized to null, so Kotlin code cannot assign them. Display
     * times and colour codes stay plain strings with no parsing here.
     */
    inner class Data : Serializable{
        //배경색
        @b_2("bgColorCd")
        val bgColorCd: String? = null
        //전시 여부
        @b_2("exhYn")
        val exhYn: String? = null
        //전시 종료 일시
        @b_2("exhEdDtm")
        val exhEdDtm: String? = null
        //치환텍스트
        @b_2("rplcText")
        val rplcText: String? = null
        //갱신자ID
        @b_2("updrId")
        val updrId: String? = null
        //배재 혼용 치환 문자 3
        @b_2("shrtp3")
        val shrtp3: String? = null
        //전시 시작 일시
        @b_2("exhStDtm")
        val exhStDtm: String? = null
        //배번문자 3 컬러
        @b_2("shrtp3ColorCd")
        val shrtp3ColorCd: String? = null
        //배번문자 1
        @b_2("shrtp1")
        val shrtp1: String? = null
        //배재 혼용 치환 문자 2
        @b_2("shrtp2")
        val shrtp2: String? = null
        //배번문자 1 컬러
        @b_2("shrtp1ColorCd")
        val shrtp1ColorCd: String? = null
        //배번문자 4
        @b_2("shrtp4")
        val shrtp4: String? = null
        //등록일시
        @b_2("rgDtm")
        val rgDtm: String? = null
        //갱신일시
        @b_2("updtDtm")
        val updtDtm: String? = null
        //첨부파일 URL
        @b_2("atchFileUrl")
        val atchFileUrl: String? = null
        //첨부파일 명
        @b_2("orglFileNm")
        val orglFileNm: String? = null
        //등록자ID
        @b_2("rgerId")
        val rgerId: String? = null
        //재료 코드
        @b_2("refreMtrlCd")
        val refreMtrlCd: String? = null
        //관리단위 첨부파일아이디
        @b_2("mgAtchFileId")
        val mgAtchFileId: String? = null
        //배번문자4 컬러
        @b_2("shrtp4ColorCd")
        val shrtp4ColorCd: String? = null
        //배재 혼용 치환 문자 2컬러
        @b_2("shrtp2ColorCd")
        val shrtp2ColorCd: String? = null
        //재료명
        @b_2("refreMtrlNm")
        val refreMtrlNm: String? = null
    }
}
