package app.refresh

/** One refresh banner: image URL, four texts with their colours, and the background colour. */
data class FestivalBannerInfo(
    val atchFileUrl: String,
    val shrtp1: String, val shrtp1ColorCd: String,
    val shrtp2: String, val shrtp2ColorCd: String,
    val shrtp3: String, val shrtp3ColorCd: String,
    val shrtp4: String, val shrtp4ColorCd: String,
    val bgColorCd: String,
)
