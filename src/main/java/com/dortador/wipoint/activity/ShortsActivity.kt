/*
 * Shows a list of short-form items in a ViewPager2, starting from an id passed in the launch
 * intent, and handles the buttons laid over it. onCreate builds the binding by hand and sends the
 * first list request, whose reply goes to ShortsListCallback. fetchCtenList asks for more items
 * through ShortsAppendCallback, and onResume asks for the current item again through
 * ShortsInsertCallback after a return from the edit screen. ctenList is indexed by pager position,
 * so every handler that reads the current item needs an entry for that page. The mute state lives
 * both in isMuted and in the shared AppFlags.muted, and the navigation bar colour is swapped on
 * entry and restored on pause.
 */
package com.dortador.wipoint.activity

import app.shorts.ui2.ShortsPagerAdapter
import app.analytics.AnalyticsLogger
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.JsonObject
import com.kakao.sdk.common.util.KakaoCustomTabsClient
import com.kakao.sdk.share.ShareClient
import com.kakao.sdk.share.WebSharerClient
import com.kakao.sdk.template.model.Button
import com.kakao.sdk.template.model.Content
import com.kakao.sdk.template.model.FeedTemplate
import com.kakao.sdk.template.model.Link
import com.dortador.wipoint.data.vo.ShortsDetailVO
import app.net.ApiClient
import app.net.AppFlags
import databinding.ActivityShortsBinding
import app.barcode.ConfirmDialog
import app.sensor.PrefsStore
import app.res.ColorRes
import app.res.DrawableRes
import app.res.IdRes
import app.res.LayoutRes
import app.res.StringIds
import app.shorts.ui.ShortsPlayFragment
import app.sensor.ShortsCacheProvider
import androidx.viewbinding.ViewBindings
import app.callbacks.BaseWebActivity
import app.callbacks.DialogDismissListener
import app.callbacks.DialogFinishListener
import app.callbacks.ResultFunction
import androidx.viewpager2.adapter.c_2
import app.callbacks.ShortsAppendCallback
import app.callbacks.ShortsInsertCallback
import app.callbacks.ShortsListCallback
import app.callbacks.ShortsReportCallback
import app.camera.ImageUrlBuilder
import app.util.RandomUtils
import java.util.ArrayList

// 숏츠 상세 화면. ViewPager2로 숏츠 목록을 보여주고 음소거, 검색, 카카오 공유, 더보기(신고/수정/삭제) 버튼을 처리한다.
class ShortsActivity : BaseWebActivity(), View.OnClickListener {

    /**
     * Built by hand in onCreate from views looked up by id; every other method reads views through
     * it, so it must be assigned before any listener can fire.
     */
    lateinit var binding: ActivityShortsBinding

    /**
     * Not assigned in this class; the mute handler asks it for the fragment at currentPosition and
     * does nothing to the player while it is null.
     */
    @JvmField var pagerAdapter: ShortsPagerAdapter? = null
    /**
     * Taken from the INTENT_SHORTS_ID extra; it seeds the first request and is the id put into the
     * Kakao share link.
     */
    @JvmField var shortsId: String? = null
    /**
     * Taken from the INTENT_SHORTS_IS_SCRAP extra; when true, fetchCtenList adds ctenCategory
     * scrap to each follow-up request.
     */
    @JvmField var isScrap: Boolean = false
    // 수정 화면에서 돌아오면 현재 항목을 다시 불러온다
    @JvmField var needsReload: Boolean = false
    @JvmField var isPaused: Boolean = false
    /**
     * fetchCtenList returns at once while this is true and sets it before sending, so overlapping
     * follow-up requests are not queued.
     */
    @JvmField var isLoading: Boolean = false
    @JvmField var isOwner: Boolean = false
    @JvmField var currentPosition: Int = 0
    /**
     * Holds the window's navigation bar colour from before onCreate changed it; it is null until
     * then, and onPause only writes it back once it is set.
     */
    @JvmField var savedNavBarColor: Int? = null
    /**
     * Holds one entry per pager page: handlers index it with the pager's currentItem, so an empty
     * list makes those lookups throw.
     */
    @JvmField var ctenList: ArrayList<ShortsDetailVO.Data.CtenList> = ArrayList()
    @JvmField var counter = intArrayOf(0)
    /**
     * Starts from the app-wide AppFlags.muted and is written back on every toggle, so the next
     * instance of this screen starts with the last choice.
     */
    @JvmField var isMuted = AppFlags.muted
    /**
     * True when no usable id arrived; onResume then shows the empty-content dialog on every resume
     * and skips the reload.
     */
    @JvmField var isListEmpty: Boolean = false
    // Set by the page callback (c_2 kind 3): the pages seen so far, and whether a drag is going on.
    @JvmField var viewedPositions: List<Int> = listOf()
    @JvmField var isDragging: Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Logs short_user_view each time onCreate runs, which includes a recreation after a
        // configuration change.
        val shortView = FirebaseAnalytics.getInstance(this)
        val params = Bundle().apply {
            putString("action", "short_user_view")
            putString("device_type", "Android")
        }
        shortView.logEvent("short", params)

        AppFlags.shortsPending = false


        // NavigationBar 색상 저장 + 변경
        savedNavBarColor = window.navigationBarColor
        window.navigationBarColor = ContextCompat.getColor(
            this,
            ColorRes.navigation_bar_color
        )

        // Inflated without a parent; the root is cast to ConstraintLayout below, so the layout
        // must have one at its root.
        val view = layoutInflater.inflate(LayoutRes.activity_shorts, null, false)

        // 필수 뷰가 없으면 리소스 이름과 함께 예외를 던진다
        fun requireView(id: Int): View =
            ViewBindings.findChildViewById(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(id))
                )

        val ivClose = requireView(IdRes.iv_close) as AppCompatImageView
        val ivKakao = requireView(IdRes.iv_kakao) as AppCompatImageView
        val ivMute = requireView(IdRes.iv_mute) as AppCompatImageView
        val ivSearch = requireView(IdRes.iv_search) as AppCompatImageView
        val ivShortExit = requireView(IdRes.iv_short_exit) as AppCompatImageView
        // The logo, the more container and the title are only checked for presence; they are not
        // passed to the binding.
        requireView(IdRes.iv_short_logo)
        val llDelete = requireView(IdRes.ll_delete) as LinearLayout
        val llModify = requireView(IdRes.ll_modify) as LinearLayout
        requireView(IdRes.ll_more)
        val llReport = requireView(IdRes.ll_report) as LinearLayout
        val llShare = requireView(IdRes.ll_share) as LinearLayout
        val progress = requireView(IdRes.progress) as ImageView
        val rlMore = requireView(IdRes.rl_more) as RelativeLayout
        requireView(IdRes.tv_short_main_title)
        val viewpagerShorts = requireView(IdRes.viewpager_shorts) as ViewPager2

        // The arguments are positional and must follow the binding constructor's order.
        binding = ActivityShortsBinding(
            view as ConstraintLayout, ivClose, ivKakao, ivMute, ivSearch,
            ivShortExit, llDelete, llModify, llReport, llShare,
            progress, rlMore, viewpagerShorts
        )
        setContentView(binding.root)

        val intent = intent
        this.shortsId = intent.getStringExtra("INTENT_SHORTS_ID")
        this.isScrap = intent.getBooleanExtra("INTENT_SHORTS_IS_SCRAP", false)

        // 클릭 리스너
        val shortsBinding = binding
        shortsBinding.ivShortExit.setOnClickListener(this)
        shortsBinding.ivMute.setOnClickListener(this)
        shortsBinding.ivSearch.setOnClickListener(this)
        // The share panel itself gets no click handler; only its Kakao icon and close icon react.
        shortsBinding.llShare.setOnClickListener(null)
        shortsBinding.ivKakao.setOnClickListener(this)
        shortsBinding.ivClose.setOnClickListener(this)
        shortsBinding.llReport.setOnClickListener(this)
        shortsBinding.llModify.setOnClickListener(this)
        shortsBinding.llDelete.setOnClickListener(this)


        binding.viewpagerShorts.isUserInputEnabled = true

        // Keeps one page on each side of the current one created, so neighbouring fragments exist
        // before they are swiped to.
        binding.viewpagerShorts.offscreenPageLimit = 1

        // Keeps currentPosition in sync with the selected page (the mute handler looks up the playing
        // fragment by it), loads the next page near the end and pauses/plays the pages around a drag.
        binding.viewpagerShorts.registerOnPageChangeCallback(c_2(3, this))

        // Glide plays the progress GIF into the indicator, which is shown while requests run.
        Glide.with(this)
            .asGif()
            .load(
                DrawableRes.progress
            )
            .into(binding.progress)

        // Sets the icon from the isMuted value that was read from AppFlags when the activity was
        // built.
        updateMuteIcon()

        val id = shortsId

        // A null, empty or literal "undefined" id counts as no content: with "undefined", no
        // request is sent and isListEmpty is set, so the first onResume shows the empty dialog.
        if (id != null && id.isNotEmpty() && id != "undefined") {
            val keyword = shortsId // intent로 넘긴 값
            val lgnMbMngNo = PrefsStore.getInstance().getString("USER_NO", "")

            // Asks for page 1, indexes 1 to 5 with page size 5, for the given ctenId and the
            // signed-in member number; ShortsListCallback receives the reply.
            val body = JsonObject()
            body.addProperty("currentPage", 1)
            body.addProperty("pageSize", 5)
            body.addProperty("firstIndex", 1)
            body.addProperty("lastIndex", 5)
            body.addProperty("ctenId", keyword)
            body.addProperty("lgnMbMngNo", lgnMbMngNo)
            binding.progress.visibility = View.VISIBLE

            ApiClient.apiService.selMblCtenList(body)
                .enqueue(ShortsListCallback(this))

        } else {
            isListEmpty = true
        }

    }

    override fun onResume() {
        super.onResume()

        // Set again because onPause puts the saved colour back.
        window.navigationBarColor =
            ContextCompat.getColor(
                this,
                ColorRes.navigation_bar_color
            )

        // Runs after a return from the edit screen: it requests only the item now on screen (page
        // size 1) and hands its pager position to ShortsInsertCallback.
        if (needsReload) {
            needsReload = false
            if (!isListEmpty) {
                val currentUserId = PrefsStore.getInstance().getString("USER_NO", "")
                val currentCtenId = ctenList[binding.viewpagerShorts.currentItem].shrtfCtenDtl?.ctenId

                val body = JsonObject()
                body.addProperty("currentPage", 1)
                body.addProperty("pageSize", 1)
                body.addProperty("firstIndex", 1)
                body.addProperty("lastIndex", 1)
                body.addProperty("ctenId", currentCtenId)
                body.addProperty("lgnMbMngNo", currentUserId)

                ApiClient.apiService.selMblCtenList(body)
                    .enqueue(
                        ShortsInsertCallback(
                            binding.viewpagerShorts.currentItem,
                            this
                        )
                    )
            }
        }
        // Shown on every resume while the list is empty, not only the first; both buttons use
        // DialogFinishListener, told apart by 0 and 1.
        if (isListEmpty) {
            val body = StringIds.shorts_cten_empty
            val dialog = ConfirmDialog(this, "", getString(body))

            dialog.setConfirmButton(DialogFinishListener(dialog, this, 0), "hide")
            val resId = DialogFinishListener(dialog, this, 1)
            val confirmText = getString(StringIds.dialog_confirm)
            dialog.setCancelButton(resId, confirmText)
            dialog.show()
        }
    }

    override fun onPause() {
        super.onPause()

        paused = true

        // Restores the colour the window had before onCreate, so the screen shown next does not
        // keep the shorts colour.
        savedNavBarColor?.let {
            window.navigationBarColor = it
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    /**
     * One handler for all registered views, chosen by view id; the share, report, modify and
     * more-menu paths index ctenList with the pager's currentItem and so need a non-empty list.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            IdRes.iv_kakao -> {//공유 버튼
                val currentItem = binding.viewpagerShorts.currentItem
                // Title and description come from the page on screen, but the link below carries
                // shortsId, the id the screen was opened with, so it stays the same while the user
                // pages.
                val ctenSj = AnalyticsLogger.toText(ctenList[currentItem].shrtfCtenDtl?.ctenSj)
                val cn = AnalyticsLogger.toText(ctenList[currentItem].shrtfCtenDtl?.cn)
                val ctenId = shortsId ?: ""
                val feed = FeedTemplate(
                    content = Content(
                        title = ctenSj,
                        link = Link(),
                        description = cn
                    ),
                    buttons = listOf(
                        Button(
                            "앱으로 보기", Link(
                                androidExecutionParams = mapOf(
                                    "type" to "showShortsDetail",
                                    "ctenId" to ctenId
                                ),
                                iosExecutionParams = mapOf(
                                    "type" to "showShortsDetail",
                                    "ctenId" to ctenId
                                )
                            )
                        )
                    )
                )

                val shareClient = ShareClient.instance

                // When KakaoTalk sharing is available, the feed goes through the app and
                // ResultFunction receives the outcome; otherwise a web sharer URL is built from
                // the same template.
                if (shareClient.isKakaoTalkSharingAvailable(this)) {
                    shareClient.shareDefault(this, feed, callback = ResultFunction(0, this))
                } else {
                    val uri = WebSharerClient.instance.makeDefaultUrl(
                        feed
                    )

                    try {
                        // An UnsupportedOperationException from the Kakao custom tabs helper is
                        // ignored, and the Custom Tab attempt below still runs either way.
                        KakaoCustomTabsClient.openWithDefault(this, uri)
                    } catch (e: UnsupportedOperationException) {
                    }
                    try {
                        // Launches a Custom Tab with URL-bar hiding for the same URI; an
                        // ActivityNotFoundException is ignored, so with no browser nothing opens.
                        val builder = CustomTabsIntent.Builder()

                        builder.setUrlBarHidingEnabled(true)
                        val customTabsIntent = builder.build()

                        customTabsIntent.launchUrl(this, uri)

                    } catch (e: ActivityNotFoundException) {
                    }
                }
            }

            IdRes.iv_short_exit -> {//엑시트
                val bundle = Bundle().apply {
                    putString("action", "short_close_click")
                    putString("device_type", "Android")
                }
                // The close event is logged before finish so it is sent while the activity is
                // still alive.
                FirebaseAnalytics.getInstance(this).logEvent("short", bundle)
                finish()
            }

            IdRes.iv_search -> {//돋보기 버튼
                AnalyticsLogger.logAction(
                    this,
                    "short_search_click"
                )
                val shortsInsertId = RandomUtils.randomString(18)
                AnalyticsLogger.openPage(
                    this,
                    shortsInsertId
                )
            }

            IdRes.iv_mute -> {//음소거 버튼
                // The shared AppFlags.muted is updated together with the local flag, so the new
                // setting outlives this screen.
                isMuted = !isMuted
                AppFlags.muted = isMuted

                // Only the fragment at currentPosition is told; if the adapter is null, has no
                // fragment there, or that fragment is not a ShortsPlayFragment, only the flags and
                // icon change.
                val fragment = pagerAdapter?.getExistingFragment(currentPosition)
                (fragment as? ShortsPlayFragment)?.setPlayerMuted(isMuted)
                updateMuteIcon()

                val bundle = Bundle().apply {
                    putString("action", "short_volume_click")
                    putString("device_type", "Android")
                }
                FirebaseAnalytics.getInstance(this).logEvent("short", bundle)
            }
            IdRes.iv_close -> {//닫기 버튼
                val body = binding.llShare
                body.visibility = View.GONE
            }
            IdRes.ll_report -> {//신고하기 버튼 클릭
                val body = binding.progress
                body.visibility = View.VISIBLE
                // Reads USER_ID, not the USER_NO used elsewhere, as the reporter id; wrtgId is the
                // ctenId of the item on screen, and ShortsReportCallback handles the reply.
                val userId = PrefsStore.getInstance().getString("USER_ID", "")
                val ctenId = ctenList[binding.viewpagerShorts.currentItem].shrtfCtenDtl?.ctenId
                val o2call = JsonObject()
                o2call.addProperty("wrtgId", ctenId)
                o2call.addProperty("ifmtId", userId)

                ApiClient.apiService.selDupeStmt(o2call)
                    .enqueue(ShortsReportCallback(this))
            }


            IdRes.ll_delete -> {//삭제 버튼 클릭
                // This local dialog shadows the binding field within this branch; the confirm slot
                // is labelled close and the cancel slot delete, each backed by
                // DialogDismissListener with its own kind, 3 or 4.
                val binding = ConfirmDialog(this, "", getString(StringIds.dialog_shorts_delete))
                binding.setConfirmButton(DialogDismissListener(binding, 3),
                    getString(StringIds.dialog_close)
                )
                binding.setCancelButton(DialogDismissListener(binding, 4),
                    getString(StringIds.dialog_delete)
                )
                binding.show()
            }

            IdRes.ll_modify -> {
                val currentPosition = binding.viewpagerShorts.currentItem
                val ctenId =
                    ctenList[currentPosition].shrtfCtenDtl?.ctenId

                // Builds the edit URL from the builder's result for a random 17-character string,
                // with the item's ctenId appended.
                val url = "${ImageUrlBuilder.build(RandomUtils.randomString(17))}$ctenId"

                try {
                    // Starts the edit page with FLAG_ACTIVITY_NEW_TASK and no transition
                    // animation; any exception is only printed.
                    val intent = Intent(this, SubWebActivity::class.java).apply {
                        putExtra("INTENT_URL_LINK", url)
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    startActivity(intent)
                    // 화면전환 효과 제거
                    overridePendingTransition(0, 0)
                } catch (e: Exception) {
                    e.message
                    print(e.message)
                }

                // Set even when the launch failed, so the next onResume reloads the current item;
                // the more menu is then toggled, which hides it if it is showing.
                needsReload = true
                toggleMoreMenu()

            }

        }

    }

    /**
     * Shows or hides the more panel, and on show picks the actions by comparing the signed-in
     * USER_NO with the item's mbMngNo; for example, an empty USER_NO against a null mbMngNo
     * compares unequal, so only report is offered.
     */
    fun toggleMoreMenu() {
        val shortsBinding = binding
        val moreView = shortsBinding.rlMore
        if (moreView.visibility == View.VISIBLE) {
            moreView.visibility = View.GONE
        } else {
            val userNo = PrefsStore.getInstance().getString("USER_NO", "")
            val currentItem = shortsBinding.viewpagerShorts.currentItem
            val mbMngNo = ctenList[currentItem].shrtfCtenDtl?.mbMngNo
            moreView.visibility = View.VISIBLE
            // 본인 게시물이면 수정/삭제, 아니면 신고만 보여준다
            val isMine = userNo == mbMngNo
            if (isMine) {
                shortsBinding.llReport.visibility = View.GONE
                shortsBinding.llModify.visibility = View.VISIBLE
                shortsBinding.llDelete.visibility = View.VISIBLE
            } else {
                shortsBinding.llReport.visibility = View.VISIBLE
                shortsBinding.llModify.visibility = View.GONE
                shortsBinding.llDelete.visibility = View.GONE
            }
        }
    }

    /**
     * Derives the icon from isMuted alone, so it must be called after every change to that flag.
     */
    fun updateMuteIcon() {
        val icon = if (isMuted) {
            DrawableRes.short_mute_on_icon
        } else {
            DrawableRes.short_mute_off_icon
        }
        binding.ivMute.setImageResource(icon)
    }

    companion object {
        @JvmField
        val DEFAULT_INT = 0


        /**
         * Sends the first and last loaded ids with pgCnt 5 and hands the reply, together with a
         * cache source factory from ShortsCacheProvider, to ShortsAppendCallback. It needs a
         * non-empty ctenList, because it reads the first and last entries.
         */
        @JvmStatic
        fun fetchCtenList(activity: ShortsActivity) {
            if (activity.isLoading) return
            activity.isLoading = true

            val mbMngNo = PrefsStore.getInstance().getString("USER_NO", "")
            val currentCtenId = activity.ctenList[0].shrtfCtenDtl?.ctenId
            var lastCtenId = activity.ctenList.last().shrtfCtenDtl?.ctenId

            // When the first and last ids match, lastCtenId is sent as an empty string: a list [A]
            // sends ctenId A and an empty lastCtenId, while [A, B, C] sends A and C; two null ids
            // also count as equal.
            val sameCtenId = lastCtenId.equals(currentCtenId, false)
            if (sameCtenId) {
                lastCtenId = ""
            }

            val body = JsonObject()
            body.addProperty("ctenId", currentCtenId)
            body.addProperty("lastCtenId", lastCtenId)
            body.addProperty("pgCnt", 5)
            body.addProperty("lgnMbMngNo", mbMngNo)
            if (activity.isScrap) {
                body.addProperty("ctenCategory", "scrap")
            }
            val cache = ShortsCacheProvider.INSTANCE.buildSourceFactory(activity)

            ApiClient.apiService.selMblMtCtenList(body)
                .enqueue(ShortsAppendCallback(activity, cache))
        }
    }

}
