/*
 * Declares the server endpoints as Retrofit methods that ApiClient turns into calls. Each method
 * returns an unexecuted Call, so nothing goes over the network until the caller runs execute or
 * enqueue, and Gson parses the response body into the named VO type. Paths begin with a slash, so
 * Retrofit resolves them against the host of the base URL and drops any path the base URL itself
 * carries.
 */
package app.net

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dortador.wipoint.data.vo.CacheClearVO
import com.dortador.wipoint.data.vo.CategoryVO
import com.dortador.wipoint.data.vo.CmmnResponseVO
import com.dortador.wipoint.data.vo.EmptyVO
import com.dortador.wipoint.data.vo.MainGnbMenuVO
import com.dortador.wipoint.data.vo.MentionDataVO
import com.dortador.wipoint.data.vo.ProductVO
import com.dortador.wipoint.data.vo.RefreMtrlVO
import com.dortador.wipoint.data.vo.ShortsCheckReportVO
import com.dortador.wipoint.data.vo.ShortsDetailVO
import com.dortador.wipoint.data.vo.UgCommentVO
import com.dortador.wipoint.data.vo.UgReCommentVO
import com.dortador.wipoint.data.vo.VersionVO
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiService {

    /**
     * Takes no arguments, so the request is the path alone, the same as clearCache.
     */
    @GET("/api/refre/selRefreMtrl")
    fun selectRefreshMaterial(): Call<RefreMtrlVO>

    /**
     * The Gson converter writes the JsonObject body exactly as built, so the caller must match
     * field names and types to what the server expects.
     */
    @POST("/api/ug/common/selDupeStmt")
    fun selDupeStmt(@Body jsonObject: JsonObject): Call<ShortsCheckReportVO>

    @POST("/api/pd/pdl/pdDtl/v2/tglPdDtlZzim")
    fun tglPdDtlZzim(@Body jsonObject: JsonObject): Call<CmmnResponseVO>

    @POST("/api/ds/cnr/selCnrList")
    fun selectMainGnbMenuList(@Body jsonObject: JsonObject): Call<MainGnbMenuVO>

    @POST("/api/ug/ugd/v2/delShrtfCten")
    fun delShrtfCten(@Body jsonObject: JsonObject): Call<CmmnResponseVO>

    @POST("/api/or/api/v2/insSpbk")
    fun insSpbk(@Body jsonObject: JsonObject): Call<CmmnResponseVO>

    @POST("/api/ug/common/v2/selCtenAncmList")
    fun selectContentAnnouncementList(@Body jsonObject: JsonObject): Call<UgCommentVO>

    @POST("/api/ug/common/insAncm")
    fun insertAnnouncement(@Body jsonObject: JsonObject): Call<CmmnResponseVO>

    @POST("/api/ug/common/updAncm")
    fun updateAnnouncement(@Body jsonObject: JsonObject): Call<CmmnResponseVO>

    @POST("/api/ug/common/v2/selMetnUserList")
    fun selectMentionUserList(@Body jsonObject: JsonObject): Call<MentionDataVO>

    @POST("/api/ug/common/delAncm")
    fun deleteAnnouncement(@Body jsonObject: JsonObject): Call<CmmnResponseVO>

    @POST("/api/ug/common/updCtenInct")
    fun updateContentInquiry(@Body jsonObject: JsonObject): Call<EmptyVO>

    @POST("/api/ug/common/updCtenZzim")
    fun updateContentZzim(@Body jsonObject: JsonObject): Call<EmptyVO>

    @GET("/api/app/cache/clear")
    fun clearCache(): Call<CacheClearVO>

    @POST("/api/ug/common/v2/updCtenLike")
    fun updCtenLike(@Body jsonObject: JsonObject): Call<EmptyVO>

    /**
     * appSeCd is appended URL-encoded as the query parameter appSeCd, and since it is non-null in
     * Kotlin it is always sent.
     */
    @GET("/api/app/version/minimum")
    fun getMinimumVersion(@Query("appSeCd") appSeCd: String): Call<VersionVO>

    /**
     * selMblMtCtenList and selMblCtenList share the response type ShortsDetailVO, so the same
     * parsing handles both.
     */
    @POST("/api/ug/ugd/v2/selMblMtCtenList")
    fun selMblMtCtenList(@Body jsonObject: JsonObject): Call<ShortsDetailVO>

    @POST("/api/ug/ugd/v2/selMblCtenList")
    fun selMblCtenList(@Body jsonObject: JsonObject): Call<ShortsDetailVO>

    @POST("/api/ug/common/v2/selCtenAncmRList")
    fun selectPostReplyList(@Body jsonObject: JsonObject): Call<UgReCommentVO>

    @POST("/api/mb/mbb/setBioCtfcYn")
    fun setBioCtfcYn(@Body jsonObject: JsonObject): Call<EmptyVO>

    @POST("/api/ug/common/updAncmCnt")
    fun updAncmCnt(@Body jsonObject: JsonObject): Call<CmmnResponseVO>

    /**
     * Unlike the other POST methods, this one sends a top-level JSON array as its body.
     */
    @POST("/api/pdo/pdThumbSelList")
    fun pdThumbSelList(@Body jsonArray: JsonArray): Call<ProductVO>

    /** The categories under each number in exhCtgrNos, with their children (CategoryWebActivity). */
    @POST("/api/ds/ctgr/selCtgrList")
    fun getCategories(@Body jsonObject: JsonObject): Call<CategoryVO>

}
