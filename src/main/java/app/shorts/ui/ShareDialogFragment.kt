/*
 * Builds the share bottom sheet for one short. onCreateView reads the item from the fragment
 * arguments, derives shareText and shareLink from it, and wires each target view. KakaoTalk is
 * handled here by shareKakao. The other views each get a ShareClickListener holding this fragment
 * and an index, and ctenItem, shareText and shareLink are public fields of that fragment. These
 * fields are filled only in onCreateView, so they stay null or blank until the view is created.
 */
package app.shorts.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.browser.customtabs.CustomTabsIntent
import app.analytics.AnalyticsLogger
import app.callbacks.ResultFunction
import com.dortador.wipoint.R
import com.dortador.wipoint.data.vo.ShortsDetailVO
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.kakao.sdk.common.util.KakaoCustomTabsClient
import com.kakao.sdk.share.ShareClient
import com.kakao.sdk.share.WebSharerClient
import com.kakao.sdk.template.model.Button
import com.kakao.sdk.template.model.Content
import com.kakao.sdk.template.model.FeedTemplate
import com.kakao.sdk.template.model.Link

/**
 * The share sheet of a short (arg "mShortsVO"): KakaoTalk, LINE, BAND, Facebook, SMS and close
 * (ShareClickListener kinds 0-4). What is shared is the short's title and its app link.
 */
class ShareDialogFragment : BottomSheetDialogFragment() {
    @JvmField var ctenItem: ShortsDetailVO.Data.CtenList? = null
    @JvmField var shareText = ""
    @JvmField var shareLink = ""

    companion object {
        const val DEFAULT_MODE = 0
    }

    /**
     * Overriding getTheme gives the dialog that BottomSheetDialogFragment creates the rounded
     * sheet style.
     */
    override fun getTheme(): Int = R.style.RoundedBottomSheetDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_short_share_bottom_sheet, container, false)
        // A missing argument leaves ctenItem null. ctenId then becomes empty, and the link ends
        // with ctenId= and nothing after it. The id is put into the link without URL encoding.
        ctenItem = arguments?.getSerializable("mShortsVO") as ShortsDetailVO.Data.CtenList?
        val ctenId = ctenItem?.shrtfCtenDtl?.ctenId ?: ""
        shareText = AnalyticsLogger.toText(ctenItem?.shrtfCtenDtl?.ctenSj)
        shareLink = "daisomall://showShortsDetail?ctenId=$ctenId"
        view.findViewById<View>(R.id.short_share_kakao).setOnClickListener { shareKakao(ctenId) }
        view.findViewById<View>(R.id.short_share_line).setOnClickListener(ShareClickListener(this, 0))
        view.findViewById<View>(R.id.short_share_band).setOnClickListener(ShareClickListener(this, 1))
        view.findViewById<View>(R.id.short_share_facebook).setOnClickListener(ShareClickListener(this, 2))
        view.findViewById<View>(R.id.short_share_message).setOnClickListener(ShareClickListener(this, 3))
        view.findViewById<View>(R.id.iv_interaction).setOnClickListener(ShareClickListener(this, 4))
        return view
    }

    /** As ShortsActivity's iv_kakao: KakaoTalk when it can share, else the web sharer in a Custom Tab. */
    fun shareKakao(ctenId: String) {
        // The same params go to both the Android and the iOS execution params, so the app button
        // carries type and ctenId on either platform. The content's empty Link() gives it no web
        // target.
        val params = mapOf("type" to "showShortsDetail", "ctenId" to ctenId)
        val feed = FeedTemplate(
            content = Content(title = shareText, link = Link(), description = AnalyticsLogger.toText(ctenItem?.shrtfCtenDtl?.cn)),
            buttons = listOf(Button("앱으로 보기", Link(androidExecutionParams = params, iosExecutionParams = params)))
        )
        val context = requireContext()
        // The result of a KakaoTalk share is handed to ResultFunction kind 1 together with this
        // fragment.
        if (ShareClient.instance.isKakaoTalkSharingAvailable(context)) {
            ShareClient.instance.shareDefault(context, feed, callback = ResultFunction(1, this))
        } else {
            val uri = WebSharerClient.instance.makeDefaultUrl(feed)
            try {
                // If the Kakao helper cannot open a Custom Tab it throws
                // UnsupportedOperationException, and the URL is then launched with a plain
                // CustomTabsIntent.
                KakaoCustomTabsClient.openWithDefault(context, uri)
            } catch (e: UnsupportedOperationException) {
                CustomTabsIntent.Builder().build().launchUrl(context, uri)
            }
        }
    }
}
