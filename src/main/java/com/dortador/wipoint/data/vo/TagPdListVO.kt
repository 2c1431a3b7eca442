/*
 * Parses a tagged-product response: a success flag and a list of Data rows describing each
 * product's sale state, price, stock, images and flags. The row properties are val with null
 * initializers, so Gson's reflective deserialization is what fills them, and the rest of the code
 * can only read them.
 */
package com.dortador.wipoint.data.vo

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

class TagPdListVO : Serializable {
    @b_2("success")
    var success: Boolean = false

    /**
     * This is null when the JSON has no data key, which is different from an empty list, so check
     * for both before iterating.
     */
    @b_2("data")
    var data: ArrayList<Data>? = null

   /**
    * Every property is a nullable String, including price, stock quantity and the horizontal and
    * vertical canvas values, so numeric use needs a null check and parsing first.
    */
   inner class Data : Serializable {
       //가로 canvas
       @b_2("hrznCdnt")
       val hrznCdnt: String? = null
       //거래처의 일련번호
       @b_2("onldPdNo")
       val onldPdNo: String? = null
       //첨부 파일 ID
       @b_2("atchFileId")
       val atchFileId: String? = null
       //상품유형
       @b_2("pdTy")
       val pdTy: String? = null
       //판매 시작
       @b_2("orDt")
       val orDt: String? = null
       //첨부 파일 번호
       @b_2("atchFileNo")
       val atchFileNo: String? = null
       //새상품여부
       @b_2("newPdYn")
       val newPdYn: String? = null
       //판매가격
       @b_2("pdPrc")
       val pdPrc: String? = null
       //분야코드
       @b_2("onlSclCd")
       val onlSclCd: String? = null
       //전용상품여부
       @b_2("onlyOnlYn")
       val onlyOnlYn: String? = null
       //상풍번호
       @b_2("pdNo")
       val pdNo: String? = null
       //판매상태코드
       @b_2("sleStsCd")
       val sleStsCd: String? = null
       //전문관여부
       @b_2("bestYn")
       val bestYn: String? = null
       //분할배송여부
       @b_2("bunYn")
       val bunYn: String? = null
       //쎄일여부
       @b_2("dctnYn")
       val dctnYn: String? = null
       //전시상풍명
       @b_2("exhPdNm")
       val exhPdNm: String? = null
       //첨부파일 URL
       @b_2("pdAtchFileUrl")
       val pdAtchFileUrl: String? = null
       //행사 여부
       @b_2("promYn")
       val promYn: String? = null
       //상품명
       @b_2("pdNm")
       val pdNm: String? = null
       //구매제한연령코드
       @b_2("buyLmtAgeCd")
       val buyLmtAgeCd: String? = null
       //전략상품여부
       @b_2("stragyPdYn")
       val stragyPdYn: String? = null
       //픽업/배달 감소 여부
       @b_2("pkupDdcatYn")
       val pkupDdcatYn: String? = null
       //브랜드명
       @b_2("brndNm")
       val brndNm: String? = null
       //세로canvas
       @b_2("vrtlCdnt")
       val vrtlCdnt: String? = null
       //온라인쇼핑몰재고수량
       @b_2("onlStckQy")
       val onlStckQy: String? = null
       //추가상품여부
       @b_2("optPdYn")
       val optPdYn: String? = null
    }
}
