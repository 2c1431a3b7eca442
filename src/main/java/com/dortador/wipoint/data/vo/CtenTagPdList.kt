package com.dortador.wipoint.data.vo

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

/**
 * Every property is a val initialised to null, so Kotlin code can never assign it; a value appears
 * only if the field is written by reflection.
 */
class CtenTagPdList : Serializable {

    /*  pdNo	String	상품번호
    pdNm	String	상품명
    pdTy	String	상품유형
    orDt	String	변경일시
    pdAtchFileUrl	String	상품 첨부 파일 URL
    pdPrc	String	상품 가격
    bestYn	String	상품 성향 최고 여부
    hrznCdnt	String	가로상황
    newPdYn	String	신상품여부
    optPdYn	String	옵션상품여부
    onlSclCd	String	온라인 판매상태코드
    onlStckQy	String	온라인 재고수량
    buyLmtAgeCd	String	상품 구매 제한연령 코드
    onlyOnlYn	String	온라인 전용 여부
    appDdcatPdYn	String	앱할인 상품 여부
    pkupDdcatYn	String	픽업할인여부
    exhPdNm	String	전시 상품명
    atchFileNo	String	첨부파일번호
    atchFileId	String	첨부파일아이디
    vrtlCdnt	String	세로상황
    dctnYn	String	딜가능여부
    sleStsCd	String	판매상태코드
    brndNm	String	브랜드명
    onldPdNo	String	온라인 상품번호
    bunYn	String	분양대상 여부
    zzimYn	String	찜여부
    stragyPdYn	String	전략상품여부
    promYn	String	프로모션여부 */

    @b_2("pdNo")
    val pdNo:               String? =   null
    @b_2("pdNm")
    val pdNm:               String? =   null
    @b_2("pdTy")
    val pdTy:               String? =   null
    @b_2("orDt")
    val orDt:               String? =   null
    @b_2("pdAtchFileUrl")
    val pdAtchFileUrl:          String? =   null
    /**
     * Price and stock fields such as onlStckQy are Strings; parse them and handle null or
     * non-numeric text.
     */
    @b_2("pdPrc")
    val pdPrc:              String? =   null
    /**
     * The Yn fields are String flags, not Booleans, so compare them as text.
     */
    @b_2("bestYn")
    val bestYn:             String? =   null
    @b_2("hrznCdnt")
    val hrznCdnt:           String? =   null
    @b_2("newPdYn")
    val newPdYn:            String? = null
    @b_2("optPdYn")
    val optPdYn:                String? = null
    @b_2("promYn")
    val promYn:             String?   =  null
    @b_2("onlSclCd")
    val onlSclCd:           String? = null
    @b_2("onlStckQy")
    val onlStckQy:                  String? = null
    @b_2("buyLmtAgeCd")
    val buyLmtAgeCd:        String? = null
    @b_2("onlyOnlYn")
    val onlyOnlYn:          String? = null
    @b_2("appDdcatPdYn")
    val appDdcatPdYn:           String? = null
    @b_2("pkupDdcatYn")
    val pkupDdcatYn:            String? = null
    @b_2("exhPdNm")
    val exhPdNm:            String? = null
    @b_2("atchFileNo")
    val atchFileNo:         String? = null
    @b_2("atchFileId")
    val atchFileId:             String? = null
    @b_2("vrtlCdnt")
    val vrtlCdnt:           String? = null
    @b_2("dctnYn")
    val dctnYn:             String? =   null
    @b_2("sleStsCd")
    val sleStsCd:           String? = null
    @b_2("brndNm")
    val brndNm:             String? = null
    @b_2("onldPdNo")
    val onldPdNo:           String? = null
    @b_2("bunYn")
    val bunYn:                  String? = null
    @b_2("zzimYn")
    val zzimYn:             String? = null
    @b_2("stragyPdYn")
    val stragyPdYn:         String?  = null

}
