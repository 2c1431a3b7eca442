/*
 * Holds one short-form post as Gson parses it: its ID, author nickname, image and member number,
 * first registration time, title, body, attachment URL and engagement counters. Every field is a
 * nullable String, the counts included, so display code must parse numbers itself and handle null
 * when a key is absent.
 */
package com.dortador.wipoint.data.vo

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

/**
 * Unlike ProductVO.Data.inct, the inct here is a String.
 */
class ShrtfCtenDtl : Serializable {
    //숏폼게시내용ID(PK)
    @b_2("ctenId")
    var ctenId: String? = null

    //회원닉네임명
    @b_2("mbNknmNm")
    var mbNknmNm: String? = null

    //프로필 이미지 URL
    @b_2("mbImgFileUrl")
    var mbImgFileUrl: String? = null

    //최초등록일시
    @b_2("frRgDtm")
    var frRgDtm: String? = null

    //조회수
    @b_2("inct")
    var inct: String? = null

    //콘텐츠제목
    @b_2("ctenSj")
    var ctenSj: String? = null

    //내용
    @b_2("cn")
    var cn: String? = null

    //크롤링 여부
    @b_2("crwYn")
    var crwYn: String? = null

    //첨부파일 URL
    @b_2("atchFileUrl")
    var atchFileUrl: String? = null

    //좋아요수
    @b_2("likeCnt")
    var likeCnt: String? = null

    //공유수
    @b_2("recmCnt")
    var recmCnt: String? = null

    //입장수
    @b_2("stmtCnt")
    var stmtCnt : String? = null

    //댓글수
    @b_2("ancmCnt")
    var ancmCnt : String? = null

    //찜수
    @b_2("zzimCnt")
    var zzimCnt : String? = null

    // 회원관리번호
    @b_2("mbMngNo")
    var mbMngNo : String? = null
}
