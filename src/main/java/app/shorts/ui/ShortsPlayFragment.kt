/*
 * Plays one short video inside a paged feed and drives the overlay drawn over it: title and text,
 * like, scrap, comment, share and profile actions, tagged products and hashtags. onCreate() reads
 * the short from the "shorts" argument. onCreateView() then builds the binding, the hashtag and
 * product lists and an inquiry call. The first visible call of setUserVisibleHint(), which
 * onResume() makes, builds the ExoPlayer before bindViews() fills the controller's views from the
 * short. setPlaybackState() starts, pauses or rewinds the player and fades the overlay in or out
 * on resume, pause and visibility changes. Like, scrap and comment refreshes go to the server
 * through ApiClient, and releasePlayer() clears the player and its setup flag when the view or the
 * fragment is destroyed.
 */
package app.shorts.ui

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.net.Uri
import android.opengl.GLSurfaceView
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.d2_2
import androidx.cardview.widget.CardView
import androidx.datastore.preferences.protobuf.i_2
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.bumptech.glide.Glide
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.PlayerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.JsonObject
import com.dortador.wipoint.R
import app.callbacks.BaseWebActivity
import com.dortador.wipoint.activity.SubWebActivity
import com.dortador.wipoint.data.vo.ShortsDetailVO

import app.anim.ScaleUpdateListener
import app.barcode.BlindDialog
import app.barcode.ConfirmDialog
import app.callbacks.DialogDismissListener
import app.camera.ImageUrlBuilder
import app.util.RandomUtils
import binding.NonSearchProductBinding
import app.event.EventMessage
import app.net.ApiClient
import app.net.AppFlags
import app.progress.ProgressUpdateTask
import app.recycler.GoodsScrollListener
import app.sensor.PrefsStore
import app.sensor.ShortsCacheProvider
import app.shorts.ui2.HashtagAdapter
import app.shorts.ui2.ShortGoodsAdapter
import app.shorts.ui2.ShortsActionListener
import app.analytics.AnalyticsLogger

import java.io.Serializable
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.GoodsItemDecoration

class ShortsPlayFragment : Fragment(), View.OnClickListener, ShortsActionListener {
    /**
     * Set only in onCreateView(). bindViews() reads it outside any try block, so a visible hint
     * that arrives before the view exists throws from there.
     */
    lateinit var binding: NonSearchProductBinding
    /**
     * Set once in onCreate() from the "shorts" argument. onCreateView() dereferences its
     * ctenHshTagList and ctenTagPdList with !!, so it must hold both lists before the view is
     * created.
     */
    @JvmField var shortsData: ShortsDetailVO.Data.CtenList? = null
    /**
     * Copied from shrtfCtenDtl.ctenId in onCreateView(). loadComments(), requestLike() and
     * requestScrap() send it as the ctenId, so it is null if any of them runs before the view has
     * been created.
     */
    @JvmField var shortId: String? = null
    /**
     * Set to true by a visible hint. setPlaybackState(true, ...) starts the player only while this
     * is true.
     */
    @JvmField var isVisibleToUser = false
    @JvmField var player: SimpleExoPlayer? = null
    @JvmField var containerLayout: RelativeLayout? = null
    @JvmField var titleText: TextView? = null
    @JvmField var contentsText: TextView? = null
    @JvmField var contentScrollView: ScrollView? = null
    @JvmField var longContentsText: TextView? = null

    @JvmField var likeIcon: ImageView? = null
    @JvmField var likeCountText: TextView? = null
    @JvmField var chatIcon: ImageView? = null
    @JvmField var chatCountText: TextView? = null
    @JvmField var scrapIcon: ImageView? = null
    @JvmField var scrapCountText: TextView? = null
    @JvmField var exportIcon: ImageView? = null
    /**
     * Filled from ctenCntInfo in bindViews(). onClick() reads isLiked and isScrapped to choose
     * between "M" and "P" when it sends a like or scrap request.
     */
    @JvmField var isLiked = false
    @JvmField var isScrapped = false
    @JvmField var profileCard: CardView? = null
    @JvmField var profileImage: ImageView? = null
    @JvmField var nameText: TextView? = null
    @JvmField var badgeIcon: ImageView? = null

    @JvmField var progressBar: DefaultTimeBar? = null
    /**
     * Guards the one-time setup in setUserVisibleHint(). releasePlayer() clears it together with
     * player, and nothing else in this class sets it back to false.
     */
    @JvmField var isPlayerLoaded = false

    @JvmField var redProgressBar: DefaultTimeBar? = null
    @JvmField var textLayout: LinearLayout? = null

    @JvmField var expandIcon: ImageView? = null
    @JvmField var currentTimeText: TextView? = null
    @JvmField var totalTimeText: TextView? = null
    @JvmField var viewCountText: TextView? = null
    @JvmField var interactionIcon: ImageView? = null

    @JvmField var isControllerVisible = true
    @JvmField var playIcon: ImageView? = null

    @JvmField var writeIcon: ImageView? = null
    @JvmField var moreIcon: ImageView? = null
    @JvmField var replyContainer: LinearLayout? = null
    @JvmField var descContainer: LinearLayout? = null
    @JvmField var actionContainer: LinearLayout? = null
    @JvmField var videoContainer: LinearLayout? = null
    @JvmField var viewCountContainer: FrameLayout? = null
    lateinit var hashtagRecylerView: RecyclerView
    lateinit var goodsRecylerView: RecyclerView
    /**
     * onPause() removes every callback and message still queued on this handler.
     */
    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    @JvmField var isExpanded = false
    /**
     * Cleared by onPause() and set again whenever setPlaybackState() is asked to play. Together
     * with isHidden it picks between showControls() and hideControls().
     */
    @JvmField var isActive = true
    /**
     * When true, the next onResume() of a short that is not blinded clears it and calls
     * loadComments() once.
     */
    @JvmField var needsReload = false
    @JvmField var writeDateText: TextView? = null
    @JvmField var isHidden = false
    @JvmField var isPlaybackRequested = false
    @JvmField var layoutListener: KeyboardVisibilityListener? = null
    /**
     * Set by loadComments() before its request is queued. That method only ever sets it, so while
     * it stays true every further call returns at once.
     */
    @JvmField var isRequestInFlight = false

    /**
     * This is read once when the fragment is built. onResume() compares it with the stored user number
     * again, so signing in or out while away reloads the comments on return.
     */
    @JvmField var isLoggedIn: Boolean =
        PrefsStore.getInstance().getString("USER_NO", "").length > 0
    /**
     * One instance per fragment, added to each new player in setUserVisibleHint() right before
     * prepare().
     */
    @JvmField val playerListener = PlayerListener(this)

    companion object {
        const val INITIAL_STATE = 0

        // Shrinks the view to half size in 150 ms, then grows it through 1.2 back to 1.0 in 300
        // ms. The X and Y animators of each phase run together, and the grow phase waits for the
        // shrink X animator to end. The ScaleUpdateListener is attached to the shrink X animator
        // alone, and an AnimationLogger listens to the whole set.
        @JvmStatic
        fun bounceView(dailyHome: ShortsPlayFragment, bounceview: ImageView) {
            val animatorScaleDownX = ObjectAnimator.ofFloat(bounceview, "scaleX", 1.0f, 0.5f)
            val animatorScaleDownY = ObjectAnimator.ofFloat(bounceview, "scaleY", 1.0f, 0.5f)
            val animatorScaleUpX = ObjectAnimator.ofFloat(bounceview, "scaleX", 0.5f, 1.2f, 1.0f)
            val animatorScaleUpY = ObjectAnimator.ofFloat(bounceview, "scaleY", 0.5f, 1.2f, 1.0f)
            animatorScaleDownX.duration = 150
            animatorScaleDownY.duration = 150
            animatorScaleUpX.duration = 300
            animatorScaleUpY.duration = 300
            animatorScaleDownX.addUpdateListener(ScaleUpdateListener(3, bounceview))
            val animatorSet = AnimatorSet().apply {
                play(animatorScaleDownX).with(animatorScaleDownY)
                play(animatorScaleUpX).with(animatorScaleUpY).after(animatorScaleDownX)
                addListener(AnimationLogger())
            }
            animatorSet.start()
        }

        // Does nothing while the icon is already visible, so repeated calls during a running pop
        // do not restart it. Otherwise the icon becomes visible at scale 0 and both axes grow to
        // 1.1 over 250 ms. The end listener is attached only to the X animator.
        @JvmStatic
        fun showInteractionIcon(dailyHome: ShortsPlayFragment) {
            val iconview = dailyHome.interactionIcon
            if (!(iconview != null && iconview.visibility == View.VISIBLE)) {
                dailyHome.interactionIcon?.visibility = View.VISIBLE
                dailyHome.interactionIcon?.scaleX = 0f
                dailyHome.interactionIcon?.scaleY = 0f
                val scaleXGrowUp = ObjectAnimator.ofFloat(dailyHome.interactionIcon!!, "scaleX", 0f, 1.1f)
                scaleXGrowUp.setDuration(250)
                val scaleYGrowUp = ObjectAnimator.ofFloat(dailyHome.interactionIcon!!, "scaleY", 0f, 1.1f)
                scaleYGrowUp.setDuration(250)
                scaleXGrowUp.start()
                scaleYGrowUp.start()
                scaleXGrowUp.addListener(AnimationEndListener(dailyHome, 3))
            }
        }

        // Copies the player's position into the red time bar and the current-time text. ExoPlayer
        // reports a negative unknown-duration constant until the media's length is known, so the
        // bar is updated only once the duration is positive. The text is written on every call,
        // and with no player nothing changes.
        @JvmStatic
        fun updateProgress(dailyHome: ShortsPlayFragment) {
            val mPlayer = dailyHome.player ?: return

            val duration = mPlayer.duration
            val currentPosition = mPlayer.currentPosition
            if (duration > 0 && dailyHome.redProgressBar != null) {
                dailyHome.redProgressBar!!.setDuration(duration)
                dailyHome.redProgressBar!!.setPosition(currentPosition)
            }
            dailyHome.currentTimeText?.text = formatTime(currentPosition)
        }

        // Splits milliseconds into hours, minutes and seconds, and leaves the hour part out when
        // it is zero. For 3,725,000 ms: 3725 % 60 gives 5 seconds, 62 % 60 gives 2 minutes and 1
        // hour, so the result is "01:02:05". For 65,000 ms the result is "01:05".
        @JvmStatic
        fun formatTime(timeMs: Long): String {

            val seconds = (timeMs / 1000) % 60
            val minutes = (timeMs / (1000 * 60)) % 60
            val hours = (timeMs / (1000 * 3600)) % 24

            return if (hours > 0) {
                String.format("%02d:%02d:%02d", hours, minutes, seconds)
            } else {
                String.format("%02d:%02d", minutes, seconds)
            }
        }

        // flag 1 adds one, flag 2 subtracts one, any other value only formats
        @JvmStatic
        fun formatCount(count: String?, flag: Int): String {
            // A null or empty count shows as "0". Commas are removed before parsing, so "1,234"
            // with flag 1 becomes 1235 and prints "1,235". Any result above 9999 prints "9,999+",
            // so "9,999" with flag 1 gives 10000 and then "9,999+". Apart from commas, the text
            // must be a plain integer because toInt() parses it.
            return if (count.isNullOrEmpty()) {
                "0"
            } else {
                val decimal = DecimalFormat("#,###")
                val numberOnly: String = count.replace(",", "")
                var sumCount: String = numberOnly
                if (1 == flag) {
                    sumCount = (numberOnly.toInt() + 1).toString()
                } else if (2 == flag) {
                    sumCount = (numberOnly.toInt() - 1).toString()
                }
                if (sumCount.toInt() > 9999) {
                    "9,999+"
                } else {
                    decimal.format(sumCount.toInt())
                }
            }
        }
    }

    /**
     * The framework may call this, and onResume() calls it with true on every resume. A visible
     * call builds the player and binds the views at most once per player, and a hidden call pauses
     * and rewinds.
     */
    override fun setUserVisibleHint(visible: Boolean) {
        super.setUserVisibleHint(visible)

        if (visible) {
            this.isVisibleToUser = true
            val statementCount: Int? = shortsData?.shrtfCtenDtl?.stmtCnt?.toInt()
            // A short whose statement count is above 4 never gets a player; onResume() shows the blind
            // dialog for it instead. isPlayerLoaded makes this setup run only on the first time
            // the page becomes visible after each player release.
            if ((statementCount == null || statementCount <= 4) && !isPlayerLoaded) {
                try {
                    // This is normally null here, because releasePlayer() clears player whenever
                    // it clears isPlayerLoaded. If a player already exists, the block is skipped
                    // and only bindViews() runs.
                    if (player == null) {
                        val builder = SimpleExoPlayer.Builder(requireContext())
                        val loadControl = DefaultLoadControl()
                        builder.setLoadControl(loadControl)
                        player = builder.build()
                        // The binding's mainView is the PlayerView found in onCreateView(). It
                        // gets fill resize mode, the new player and a shown controller, and the
                        // controller's layout holds the overlay views that bindViews() looks up.
                        val playerView = binding.mainView as PlayerView
                        playerView.setVisibility(View.VISIBLE)
                        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL)
                        playerView.setPlayer(player)
                        playerView.setUseController(true)
                        playerView.showController()

                        val videoUrl: String? = shortsData?.shrtfCtenDtl?.atchFileUrl
                        // The atchFileUrl path is resolved through ImageUrlBuilder.fileUrl() and
                        // read through the data source factory from ShortsCacheProvider, wrapped
                        // in a progressive media source that plays a single file.
                        val dataSourceFactory = ShortsCacheProvider.INSTANCE.buildSourceFactory(requireContext())
                        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory, DefaultExtractorsFactory())
                            .createMediaSource(MediaItem.fromUri(Uri.parse(ImageUrlBuilder.fileUrl(videoUrl))))
                        val h11 = player
                        if (h11 != null) {
                            h11.setMediaSource(mediaSource)
                            h11.addListener(playerListener)
                            // prepare() only starts loading. The video plays once
                            // setPlaybackState(true, ...) sets playWhenReady, which onResume()
                            // does right after this method returns.
                            h11.prepare()
                        }
                    }
                } catch (e: Exception) {
                    // a failed player setup leaves the screen without video
                }
                // bindViews runs even when player setup threw, so the overlay still shows text and
                // counts without video. It looks every view up inside binding.firstView, so the
                // binding from onCreateView() must already exist.
                bindViews()

                // Set even when player setup threw, so a failed setup is not tried again on later
                // visible calls until releasePlayer() runs.
                isPlayerLoaded = true
            }
        } else {
            // Leaving the page pauses and rewinds to 0, so coming back starts the video from the
            // beginning. onPause() pauses without rewinding.
            setPlaybackState(false, true)
        }
    }

    /**
     * Volume 0 mutes and 1 restores full player volume; without a player this does nothing.
     * onResume() applies the shared AppFlags.muted value each time the page returns.
     */
    fun setPlayerMuted(muted: Boolean) {
        player?.apply {
            val volume = if (muted) 0f else 1f
            this.volume = volume
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        releasePlayer()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The player is attached to the PlayerView in this view, so it is released together with
        // the view. A newly created view gets a new player on its next visible call.
        releasePlayer()
    }

    override fun onPause() {
        super.onPause()
        // isActive is cleared before setPlaybackState() runs, so unless isHidden is set this pause
        // also fades the overlay out through hideControls().
        isActive = false
        // 콘텐츠 자동 재생 중지
        setPlaybackState(false, false)
        mainHandler.removeCallbacksAndMessages(null)
        // onResume() adds a new listener on every resume; removing it here keeps only one registered at a
        // time.
        layoutListener?.let {
            requireActivity().window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(it)
            layoutListener = null
        }
    }

    override fun onResume() {
        super.onResume()
        // ViewPager2 never calls setUserVisibleHint, so the page that comes to the front sets up its player here.
        setUserVisibleHint(true)
        if (isLoggedIn != PrefsStore.getInstance().getString("USER_NO", "").length > 0) {
            isLoggedIn = PrefsStore.getInstance().getString("USER_NO", "").length > 0
            loadComments()
        }
        val statementCount: Int? = shortsData?.shrtfCtenDtl?.stmtCnt?.toInt()

        if (statementCount != null && statementCount > 4) {
            BlindDialog(requireContext(), shortsData?.shrtfCtenDtl?.ctenSj, requireContext().getString(R.string.blind_reason)).show()
        } else {
            // needsReload is consumed only for a short that is not blinded; a blinded short keeps
            // the flag for a later resume.
            if (needsReload) {
                needsReload = false
                loadComments()
            }
            setPlayerMuted(AppFlags.muted)
            // play=true marks the page active, shows the overlay and starts the player without
            // rewinding, so a page resumed after onPause() continues from where it stopped.
            setPlaybackState(true, false)
        }
        // This is paired with the removal in onPause(); adding it without that removal would stack one
        // listener per resume.
        val listener = KeyboardVisibilityListener(this)
        layoutListener = listener
        requireActivity().window.decorView.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    override fun onStart() {
        super.onStart()
        // Registration here is paired with unregister() in onStop(), so onMessageEvent() receives
        // events only between the two. EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is inflated through the fragment's context rather than the inflater passed
        // in. attachToRoot is false because the fragment manager attaches the returned root
        // itself.
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_shorts_play, group, false)
        // missingId holds the id being looked up, so the exception at the end names the first
        // required view not found: the PlayerView first, then the progress ImageView.
        var missingId = R.id.playerView
        val playerView = ViewBindings.findChildViewById<PlayerView>(view, missingId)
        if (playerView != null) {
            missingId = R.id.progress
            val progressView = ViewBindings.findChildViewById<ImageView>(view, missingId)
            if (progressView != null) {
                binding = NonSearchProductBinding(view as FrameLayout, playerView, progressView, 10)
                val root = binding.root as FrameLayout

                // Every time the view is created, the short's ctenId is sent through
                // updateContentInquiry(). The call is queued, and this method does not wait for
                // its result.
                val ctenId = shortsData?.shrtfCtenDtl?.ctenId
                shortId = ctenId
                val params = JsonObject()
                params.addProperty("ctenId", ctenId)
                ApiClient.apiService.updateContentInquiry(params).enqueue(i_2(0))

                hashtagRecylerView = root.findViewById(R.id.short_hashtag_recyclerView)
                val viewHashTagData = shortsData?.ctenHshTagList
                // Both adapter lists are dereferenced with !!, so a short without ctenHshTagList
                // or ctenTagPdList throws here before anything is returned.
                val viewHashtagAdapter = HashtagAdapter(viewHashTagData!!, hashtagRecylerView)
                hashtagRecylerView.setAdapter(viewHashtagAdapter)
                hashtagRecylerView.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))

                goodsRecylerView = root.findViewById(R.id.short_goods_recyclerView)
                goodsRecylerView.addOnScrollListener(GoodsScrollListener(1, this))

                val viewGoodsData = shortsData?.ctenTagPdList
                val viewGoodsAdapter = ShortGoodsAdapter(this, viewGoodsData!!)
                goodsRecylerView.setAdapter(viewGoodsAdapter)
                goodsRecylerView.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))

                // PagerSnapHelper makes the horizontal product list settle on one item per fling.
                val snapHelper = PagerSnapHelper()
                snapHelper.attachToRecyclerView(goodsRecylerView)

                // 40 dp converted to pixels, for example 120 px at a density of 3.0. It is passed
                // to GoodsItemDecoration only when more than one product is tagged, so a single
                // product gets no decoration.
                val itemSidePadding: Int =
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, resources.displayMetrics).toInt()
                if (shortsData?.ctenTagPdList!!.size > 1) {
                    goodsRecylerView.addItemDecoration(GoodsItemDecoration(itemSidePadding))
                }

                // The progress drawable is loaded as an animated GIF into the binding's sideView.
                // Glide.with(this) ties the request to this fragment's lifecycle.
                val requestManager = Glide.with(this)
                val gifRequest = requestManager.asGif()
                    .load(R.drawable.progress)
                gifRequest.into(binding.sideView as ImageView)
                return binding.root as FrameLayout
            }
        }
        // Reached only when a required child is missing. getResourceName() turns the numeric id
        // into its resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * This always sets player to null, so calling it again, or from both onDestroy() and onDestroyView(), does nothing
     * the second time.
     */
    fun releasePlayer() {
        val exoPlayer = player
        exoPlayer?.release()
        // setUserVisibleHint() builds a player only while player is null and isPlayerLoaded is false, so both are
        // cleared here and the next visible call builds the player and binds the views again.
        player = null
        isPlayerLoaded = false
    }

    /** Holding the overlay pauses the video; letting go plays it again. */
    fun setupHoldListeners() {
        containerLayout?.setOnTouchListener(d2_2(2, this))
    }

    /** The comment sheet closed: its comments may have changed, so the short's counts are read again. */
    fun onCommentDismissed() {
        loadComments()
    }

    fun loadComments() {
        // Only one request is in flight at a time; a call made while the flag is set sends
        // nothing.
        if (isRequestInFlight) return

        isRequestInFlight = true
        val loginUserNo = PrefsStore.getInstance().getString("USER_NO", "")
        // Asks for page 1 with a page size of 1 for this ctenId. lgnMbMngNo is the stored USER_NO,
        // which is empty for a signed-out user. The response goes to a DetailCallback that holds
        // this fragment.
        val params = JsonObject().apply {
            addProperty("currentPage", 1)
            addProperty("pageSize", 1)
            addProperty("firstIndex", 1)
            addProperty("lastIndex", 1)
            addProperty("ctenId", shortId)
            addProperty("lgnMbMngNo", loginUserNo)
        }

        ApiClient.apiService.selMblCtenList(params)
            .enqueue(DetailCallback(this))
    }

    fun requestLike(flag: String) {
        // When AnalyticsLogger.isLoggedIn() is false, the web page built from RandomUtils.path(22)
        // opens instead and nothing is sent. onClick() passes "M" while isLiked and "P" otherwise.
        // The result goes to LikeScrapCallback with 0, while requestScrap() uses the same class
        // with 1.
        if (AnalyticsLogger.isLoggedIn()) {
            val loginUserNo = PrefsStore.getInstance().getString("USER_NO", "")
            val param = JsonObject().apply {
                addProperty("likeActTy", flag)
                addProperty("evltAvtTgtTy", "T")
                addProperty("avtTy", "L")
                addProperty("tgtWrtgId", shortId)
                addProperty("ctenId", shortId)
                addProperty("lgnMbMngNo", loginUserNo)
            }
            ApiClient.apiService.updCtenLike(param)
                .enqueue(LikeScrapCallback(this, 0))

        } else {
            AnalyticsLogger.open(requireContext(), ImageUrlBuilder.webUrl(RandomUtils.path(22)))
        }
    }

    fun requestScrap(flag: String) {
        // Same shape as requestLike(): zzimActTy replaces likeActTy, avtTy is "S" instead of "L",
        // the endpoint is updateContentZzim() and the callback is LikeScrapCallback with 1.
        if (AnalyticsLogger.isLoggedIn()) {
            val loginUserNo = PrefsStore.getInstance().getString("USER_NO", "")

            val param = JsonObject().apply {
                addProperty("zzimActTy", flag)
                addProperty("evltAvtTgtTy", "T")
                addProperty("avtTy", "S")
                addProperty("tgtWrtgId", shortId)
                addProperty("ctenId", shortId)
                addProperty("lgnMbMngNo", loginUserNo)
            }
            ApiClient.apiService.updateContentZzim(param)
                .enqueue(LikeScrapCallback(this, 1))

        } else {
            AnalyticsLogger.open(requireContext(), ImageUrlBuilder.webUrl(RandomUtils.path(22)))
        }
    }

    fun bindViews() {
        // Every overlay view is looked up inside the PlayerView, whose controller layout holds
        // them. A view the layout lacks stays null, and the ?. calls below skip it.
        val playerViewz = binding.mainView as PlayerView
        likeIcon = playerViewz.findViewById(R.id.iv_like)
        likeCountText = playerViewz.findViewById<TextView>(R.id.tv_like)
        chatIcon = playerViewz.findViewById(R.id.iv_chat)
        chatCountText = playerViewz.findViewById<TextView>(R.id.tv_chat)
        scrapIcon = playerViewz.findViewById(R.id.iv_scrap)
        scrapCountText = playerViewz.findViewById<TextView>(R.id.tv_scrap)
        exportIcon = playerViewz.findViewById(R.id.iv_export)

        profileCard = playerViewz.findViewById(R.id.cv_profile)
        profileImage = playerViewz.findViewById(R.id.iv_profile)
        nameText = playerViewz.findViewById<TextView>(R.id.tv_name)
        badgeIcon = playerViewz.findViewById(R.id.iv_badge)

        containerLayout = playerViewz.findViewById(R.id.rl_container)
        titleText = playerViewz.findViewById<TextView>(R.id.tv_shorts_title)
        contentsText = playerViewz.findViewById<TextView>(R.id.tv_shorts_contents)
        contentScrollView = playerViewz.findViewById<ScrollView>(R.id.sv_content)
        longContentsText = playerViewz.findViewById<TextView>(R.id.tv_long_contents)
        writeDateText = playerViewz.findViewById<TextView>(R.id.tv_write_date)

        progressBar = playerViewz.findViewById(R.id.exo_progress)
        redProgressBar = playerViewz.findViewById(R.id.exo_progress_red)
        currentTimeText = playerViewz.findViewById<TextView>(R.id.current_time)
        totalTimeText = playerViewz.findViewById<TextView>(R.id.total_time)

        viewCountText = playerViewz.findViewById<TextView>(R.id.tv_short_view)
        interactionIcon = playerViewz.findViewById(R.id.iv_interaction)
        replyContainer = playerViewz.findViewById<LinearLayout?>(R.id.ll_reply_container)
        descContainer = playerViewz.findViewById<LinearLayout?>(R.id.ll_desc_container)
        actionContainer = playerViewz.findViewById<LinearLayout?>(R.id.ll_action_container)

        videoContainer = playerViewz.findViewById<LinearLayout?>(R.id.ll_video_container)
        viewCountContainer = playerViewz.findViewById<FrameLayout?>(R.id.fl_view_count)

        playIcon = playerViewz.findViewById(R.id.iv_play)

        expandIcon = playerViewz.findViewById(R.id.short_expand)
        writeIcon = playerViewz.findViewById(R.id.iv_write)
        moreIcon = playerViewz.findViewById(R.id.iv_more)
        textLayout = playerViewz.findViewById<LinearLayout>(R.id.text_layout)

        // All of these views share this fragment's onClick(), which tells them apart by id. The
        // title and both content texts toggle the expanded text just as the expand icon does.
        likeIcon?.setOnClickListener(this)
        chatIcon?.setOnClickListener(this)
        scrapIcon?.setOnClickListener(this)
        exportIcon?.setOnClickListener(this)
        profileCard?.setOnClickListener(this)
        nameText?.setOnClickListener(this)
        expandIcon?.setOnClickListener(this)

        writeIcon?.setOnClickListener(this)
        moreIcon?.setOnClickListener(this)
        replyContainer?.setOnClickListener(this)
        titleText?.setOnClickListener(this)

        contentsText?.setOnClickListener(this)
        longContentsText?.setOnClickListener(this)

        // A missing inct shows as "1". The regex puts a comma after each digit that is followed by
        // a whole number of three-digit groups up to the end, so "1234567" becomes "1,234,567" and
        // "123" stays the same. The text then gets the 명 suffix.
        val viewCount = shortsData?.shrtfCtenDtl?.inct ?: "1"
        viewCountText?.let {

            val viewCountWithComma = Pattern.compile("(\\d)(?=(\\d{3})+$)").matcher(viewCount).replaceAll("$1,")
            it.text = "${viewCountWithComma}명"
        }

        setupHoldListeners()

        // This listener is added each time bindViews runs; setUserVisibleHint() guards it so it runs once per
        // player.
        player?.addListener(TitleUpdateListener(this))

        // A new main-thread handler is created, handed to ProgressUpdateTask along with this
        // fragment and 27, and used to post that task once.
        val handler = Handler(Looper.getMainLooper())
        handler.post(ProgressUpdateTask(this, handler, 27))

        // The time bar's listener and duration are set right after prepare(), when ExoPlayer may
        // still report an unknown duration. updateProgress() sets the red bar's duration once it
        // is positive.
        progressBar?.let { it.addListener(TimeBarListener(this)) }

        player?.let { progressBar?.setDuration(it.duration) }

        // isLike and isZzim equal to "Y" give the filled icons and set isLiked and isScrapped. Any
        // other value, null included, gives the outline icon and false.
        if ("Y" == shortsData?.ctenCntInfo?.isLike) {
            isLiked = true
            likeIcon?.setImageResource(R.drawable.short_thumbsup_fill_icon)
        } else {
            isLiked = false
            likeIcon?.setImageResource(R.drawable.short_thumbsup_icon)
        }
        likeCountText?.let {
            // Flag 3 only formats, so "1234" shows as "1,234" and "12345" as "9,999+".
            it.setText(formatCount(shortsData?.shrtfCtenDtl?.likeCnt, 3))
        }
        chatCountText?.let {
            it.setText(formatCount(shortsData?.shrtfCtenDtl?.ancmCnt, 3))
        }

        if ("Y" == shortsData?.ctenCntInfo?.isZzim) {
            isScrapped = true
            scrapIcon?.setImageResource(R.drawable.short_scrap_fill_icon)
        } else {
            isScrapped = false
            scrapIcon?.setImageResource(R.drawable.short_scrap_icon)
        }

        scrapCountText?.let {
            it.setText(formatCount(shortsData?.shrtfCtenDtl?.zzimCnt, 3))
        }

        // Glide shows default_profile while loading. An exception thrown while starting the load
        // is caught and leaves the view as it was.
        profileImage?.let {
            try {
                val requestManager = Glide.with(this)
                requestManager.load(ImageUrlBuilder.fileUrl(shortsData?.shrtfCtenDtl?.mbImgFileUrl))
                    .placeholder(R.drawable.default_profile)
                    .into(it)
            } catch (e: Exception) {
                // the profile image stays empty when loading fails
            }
        }
        nameText?.let { it.setText(shortsData?.shrtfCtenDtl?.mbNknmNm) }
        // The badge is shown only when crwYn is "Y"; any other value, null included, hides it.
        if ("Y" == shortsData?.shrtfCtenDtl?.crwYn) {
            badgeIcon?.let { it.visibility = View.VISIBLE }
        } else {
            badgeIcon?.let { it.visibility = View.GONE }
        }
        // The same cn text goes into both the short view and the scrolling long view, so expanding
        // only swaps their visibility. The VisibilityTask is posted to contentsText, so it runs on
        // a later main-thread pass after the text has been set.
        val cnText = shortsData?.shrtfCtenDtl?.cn
        titleText?.let { it.setText(AnalyticsLogger.toText(shortsData?.shrtfCtenDtl?.ctenSj)) }
        contentsText?.setText(AnalyticsLogger.toText(cnText))
        longContentsText?.setText(AnalyticsLogger.toText(cnText))
        contentsText?.post(VisibilityTask(this, 0))

        // frRgDtm is parsed as yyyy-MM-dd HH:mm:ss in the default time zone and compared with now.
        // 1 to 59 minutes shows "N분 전", 1 to 23 hours "N시간 전" and 1 to 7 days "N일 전". For 90
        // minutes ago, 90 misses the first range and diffHour 1 gives "1시간 전". Under a minute, or
        // over 7 days, leaves diffText null and hides the date view.
        var diffText: String? = null
        val regDtm = shortsData?.shrtfCtenDtl?.frRgDtm
        if (regDtm != null) {
            val sdfCurrent = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            val dReg: Date? = sdfCurrent.parse(regDtm)
            if (dReg != null) {
                val diff: Long = System.currentTimeMillis() - dReg.time
                val diffMin = (diff / (60 * 1000)).toInt()
                val diffHour = (diff / (60 * 60 * 1000)).toInt()
                val diffDay = (diff / (60 * 60 * 24 * 1000)).toInt()
                diffText = if (diffMin in 1..59) diffMin.toString() + "분 전" else if (diffHour in 1..23) "$diffHour" + "시간 전" else if (diffDay in 1..7) "$diffDay" + "일 전" else null
            }
        }
        if (diffText == null) {
            writeDateText?.setVisibility(View.GONE)
        } else {
            writeDateText?.setText(diffText)
        }
    }

    /**
     * play=true marks the page active first. The overlay is hidden only when the page is inactive
     * and isHidden is false, so onPause() hides it, while a visibility-loss call that leaves
     * isActive true shows it. Playing requires isVisibleToUser, and a player already playing is
     * left alone, so reset rewinds only a paused one. Pausing always clears playWhenReady and
     * rewinds to 0 when reset is true.
     */
    fun setPlaybackState(play: Boolean, reset: Boolean) {
        try {
            if (play) {
                isActive = true
            }

            if (!isActive && !isHidden) {
                hideControls()
            } else {
                showControls()
            }

            if (play) {
                if (isVisibleToUser) {
                    player?.let {
                        if (!it.isPlaying) {
                            if (reset)
                                it.seekTo(0L) // 처음부터 재생
                            it.playWhenReady = true
                        }
                    }
                    val playerView = binding.mainView as PlayerView
                    val surfaceView: View? = playerView.videoSurfaceView
                    if (surfaceView is GLSurfaceView) {
                        surfaceView.onResume() // 화면에 표시되면 렌더링 재개
                    }
                }
            } else {
                player?.let {
                    it.playWhenReady = false
                    if (reset)
                        it.seekTo(0L) // 처음 위치로 되돌림
                }
            }
        } catch (e: Exception) {
            // playback state changes are best effort
        }
    }

    /**
     * Fades the overlay containers in and the video container and play icon out, each over 300 ms.
     * Each view gets its own VisibilityTask code: codes 7 to 10 run as the fade-ins start, and
     * codes 11 and 12 run after the fade-outs end.
     */
    fun showControls() {
        redProgressBar?.setVisibility(View.VISIBLE)
        viewCountContainer?.animate()?.alpha(1f)?.setDuration(300)
            ?.withStartAction(VisibilityTask(this, 7))?.start()
        replyContainer?.animate()?.alpha(1f)?.setDuration(300)
            ?.withStartAction(VisibilityTask(this, 8))
            ?.start()
        descContainer?.animate()?.alpha(1f)?.setDuration(300)
            ?.withStartAction(VisibilityTask(this, 9))?.start()
        actionContainer?.animate()?.alpha(1f)?.setDuration(300)
            ?.withStartAction(VisibilityTask(this, 10))?.start()
        videoContainer?.animate()?.alpha(0f)?.setDuration(300)
            ?.withEndAction(VisibilityTask(this, 11))?.start()
        playIcon?.animate()?.alpha(0f)?.setDuration(300)
            ?.withEndAction(VisibilityTask(this, 12))
            ?.start()
    }

    /**
     * Mirrors showControls(). The red bar turns invisible at once, and the overlay containers fade
     * to 0 with codes 1 to 4 run at their ends. The video container fades in with code 5 at its
     * start, and the play icon fades in with code 6 at its end.
     */
    fun hideControls() {
        redProgressBar?.visibility = View.INVISIBLE
        viewCountContainer?.animate()?.alpha(0f)?.setDuration(300)
            ?.withEndAction(VisibilityTask(this, 1))?.start()
        replyContainer?.animate()?.alpha(0f)
            ?.setDuration(300)?.withEndAction(VisibilityTask(this, 2))?.start()
        descContainer?.animate()?.alpha(0f)?.setDuration(300)
            ?.withEndAction(VisibilityTask(this, 3))?.start()
        actionContainer?.animate()?.alpha(0f)?.setDuration(300)
            ?.withEndAction(VisibilityTask(this, 4))?.start()
        videoContainer?.animate()?.alpha(1f)?.setDuration(300)
            ?.withStartAction(VisibilityTask(this, 5))?.start()
        playIcon?.animate()?.alpha(1f)?.setDuration(300)
            ?.withEndAction(VisibilityTask(this, 6))?.start()
    }

    /**
     * Dispatches on the view id; a null view gives a null id and matches no branch. Most branches
     * also log a "short" Firebase event with an action name and device_type "Android".
     */
    override fun onClick(view: View?) {
        val id: Int? = view?.id

        val firebaseAnalytics: FirebaseAnalytics
        val bundle: Bundle?
        if (id == R.id.iv_more) {
            val shortsMoreFragment = ShortsMoreSheet()
            val args = Bundle()
            args.putSerializable("mShortsVO", shortsData)
            shortsMoreFragment.arguments = args
            shortsMoreFragment.show(
                childFragmentManager,
                "ShortMoreFragment"
            )

            firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
            bundle = Bundle()
            bundle.putString("action", "short_more_click")
            bundle.putString("device_type", "Android")
            firebaseAnalytics.logEvent("short", bundle)
        } else if (id == R.id.iv_write) {
            // Writing needs AnalyticsLogger.isLoggedIn() and a non-empty stored NICK_NAME. Without
            // a nickname a ConfirmDialog is shown and no page opens. AppFlags.active is set before
            // the page from RandomUtils.path(19) opens.
            if (!AnalyticsLogger.isLoggedIn()) {
                AnalyticsLogger.open(requireContext(), ImageUrlBuilder.webUrl(RandomUtils.path(22)))
                return
            }
            if (PrefsStore.getInstance().getString("NICK_NAME", "").isEmpty()) {
                val dialog = ConfirmDialog(
                    requireContext(), "", requireContext().getString(R.string.shorts_profile_register)
                )
                dialog.setConfirmButton(DialogDismissListener(dialog, 20), dialog.context.getString(R.string.dialog_close))
                dialog.setCancelButton(DialogDismissListener(dialog, 21), dialog.context.getString(R.string.dialog_confirm))
                dialog.show()
                return
            }
            AppFlags.active = true
            AnalyticsLogger.open(view!!.context, ImageUrlBuilder.webUrl(RandomUtils.path(19)))
            AnalyticsLogger.logAction(requireContext(), "short_write_click")
        } else if (id == R.id.short_expand || id == R.id.tv_shorts_title || id == R.id.tv_long_contents || id == R.id.tv_shorts_contents) {
            // Each tap flips isExpanded. The expanded state shows the 130 dp scroll view with the
            // long text, lets the title wrap and uses a 16 dp top margin. The collapsed state
            // shows the short text again, cuts the title to one line ending in an ellipsis and
            // uses 8 dp.
            isExpanded = !isExpanded

            if (isExpanded) {

                // 확장 상태 - 더 넓은 배경과 뷰 크기 조정
                containerLayout?.setBackgroundResource(R.drawable.shorts_gradation_more)
                expandIcon?.setImageResource(R.drawable.short_fold_icon)

                // 긴 텍스트 표시
                contentScrollView?.visibility = View.VISIBLE
                contentsText?.visibility = View.GONE

                // ScrollView 높이 설정
                val newHeightPx =
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 130f, resources.displayMetrics).toInt()
                val scrollViewParams = contentScrollView?.layoutParams
                if (scrollViewParams != null) {
                    scrollViewParams.height = newHeightPx
                }
                contentScrollView?.requestLayout()

                titleText?.maxLines = Int.MAX_VALUE
                titleText?.ellipsize = null
                titleText?.setSingleLine(false)

                val marginTextPx =
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()

                val layoutParams =
                    textLayout?.layoutParams as LinearLayout.LayoutParams
                layoutParams.setMargins(0, marginTextPx, 0, 0)
                if (textLayout != null) {
                    textLayout?.setLayoutParams(layoutParams)
                }

            } else {

                // 축소 상태 - 기본 배경과 뷰 크기 복원
                containerLayout?.setBackgroundResource(R.drawable.shorts_gradation)
                expandIcon?.setImageResource(R.drawable.short_unfold_icon)

                // 짧은 텍스트 표시
                contentScrollView?.visibility = View.GONE
                contentsText?.visibility = View.VISIBLE

                titleText?.maxLines = 1
                titleText?.ellipsize = TextUtils.TruncateAt.END
                titleText?.setSingleLine(true)

                val marginTextPx =
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics).toInt()

                val layoutParams =
                    textLayout?.layoutParams as LinearLayout.LayoutParams
                layoutParams.setMargins(0, marginTextPx, 0, 0)
                if (textLayout != null) {
                    textLayout?.setLayoutParams(layoutParams)
                }
            }
        } else if (id == R.id.iv_chat) {
            // The tag lookup stops a second comment sheet from opening on a quick double tap, but
            // the analytics event is logged either way. The sheet gets the short and isWrite set
            // to false, and its ShortsDismissListener (0 here, 1 from the reply area) is attached
            // before show().
            val fragmentManager = childFragmentManager
            if (fragmentManager.findFragmentByTag("ShortCommentFragment") == null) {

                val dialogShortActionSheet = ShortCommentFragment()
                val args2 = Bundle()
                args2.putSerializable("mShortsVO", shortsData)
                args2.putBoolean("isWrite", false)

                dialogShortActionSheet.arguments = args2
                dialogShortActionSheet.dismissListener =
                    ShortsDismissListener(this, 0)
                dialogShortActionSheet.show(
                    fragmentManager,
                    "ShortCommentFragment"
                )
            }
            val firebaseAnalytics4 = FirebaseAnalytics.getInstance(requireContext())
            val bundle4 = Bundle()
            bundle4.putString("action", "short_chat_click")
            bundle4.putString("device_type", "Android")
            firebaseAnalytics4.logEvent("short", bundle4)
        } else if (id == R.id.ll_reply_container) {
            // The reply area opens the same comment sheet as the chat icon. It differs only in the
            // ShortsDismissListener argument and logs the same short_chat_click action.
            val fragmentManager = childFragmentManager
            if (fragmentManager.findFragmentByTag("ShortCommentFragment") == null) {

                val dialogShortActionSheet = ShortCommentFragment()
                val args2 = Bundle()
                args2.putSerializable("mShortsVO", shortsData)
                args2.putBoolean("isWrite", false)

                dialogShortActionSheet.dismissListener =
                    ShortsDismissListener(
                        this,
                        1
                    )
                dialogShortActionSheet.arguments = args2
                dialogShortActionSheet.show(
                    fragmentManager,
                    "ShortCommentFragment"
                )
            }
            val firebaseAnalytics4 = FirebaseAnalytics.getInstance(requireContext())
            val bundle4 = Bundle()
            bundle4.putString("action", "short_chat_click")
            bundle4.putString("device_type", "Android")
            firebaseAnalytics4.logEvent("short", bundle4)
        } else if (id == R.id.iv_like) {
            // isLiked is only read here to pick the flag, and this branch changes no view itself.
            if (isLiked) {
                // 좋아요 취소
                requestLike("M")
            } else {
                // 좋아요 추가
                requestLike("P")
            }
            val firebaseAnalytics3 = FirebaseAnalytics.getInstance(requireContext())
            val bundle3 = Bundle()
            bundle3.putString("action", "short_like_click")
            bundle3.putString("device_type", "Android")
            firebaseAnalytics3.logEvent("short", bundle3)
        } else if (id == R.id.iv_scrap) {
            if (isScrapped) {
                // 스크랩 취소
                requestScrap("M")
            } else {
                // 스크랩 추가
                requestScrap("P")
            }
            val firebaseAnalytics4 = FirebaseAnalytics.getInstance(requireContext())
            val bundle4 = Bundle()
            bundle4.putString("action", "short_scrap_click")
            bundle4.putString("device_type", "Android")
            firebaseAnalytics4.logEvent("short", bundle4)
        } else if (id == R.id.iv_export) {
            // Guarded by the ShortShareFragment tag in the same way as the comment sheet, so a
            // double tap opens one share dialog.
            if (childFragmentManager.findFragmentByTag("ShortShareFragment") == null) {
                val shareDialog = ShareDialogFragment()
                val args3 = Bundle()
                args3.putSerializable("mShortsVO", shortsData)
                shareDialog.arguments = args3
                shareDialog.show(
                childFragmentManager, "ShortShareFragment")
            }
            val firebaseAnalytics5 = FirebaseAnalytics.getInstance(requireContext())
            val bundle5 = Bundle()
            bundle5.putString("action", "short_export_click")
            bundle5.putString("device_type", "Android")
            firebaseAnalytics5.logEvent("short", bundle5)
        } else if (id == R.id.cv_profile || id == R.id.tv_name) {
            // The profile URL is the web path from RandomUtils.path(14) with the author's nickname
            // appended. The activity is started with FLAG_ACTIVITY_NEW_TASK, and then its
            // transition animation is set to none.
            val context = context
            val profileUrl = ImageUrlBuilder.webUrl(RandomUtils.path(14) + shortsData?.shrtfCtenDtl?.mbNknmNm)
            try {
                val intent = Intent(context, SubWebActivity::class.java).apply {
                    putExtra("INTENT_URL_LINK", profileUrl)
                    setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // The cast throws when the context is not a BaseWebActivity. That exception is
                // caught, but the activity has already been started.
                context?.startActivity(intent)
                (context as BaseWebActivity).overridePendingTransition(0, 0)
            } catch (e: Exception) {
                System.out.print(e.message)
            }
        }
    }

    /**
     * Opens the tagged-product sheet with ctenTagPdList under "tagProduct", at most one at a time
     * by tag. Unlike the sheets in onClick(), the analytics event is logged only when a new sheet
     * is actually shown.
     */
    fun showTagProductSheet() {

        val fragmentManager = childFragmentManager
        if (fragmentManager.findFragmentByTag("TagProductBottomSheetFragment") == null) {
            val tagProductSheet = TagProductSheet()
            val args = Bundle()
            args.putSerializable("tagProduct", shortsData?.ctenTagPdList)
            tagProductSheet.arguments = args
            tagProductSheet.show(
                    fragmentManager,
                "TagProductBottomSheetFragment"
            )

            val firebaseAnalytics = FirebaseAnalytics.getInstance(
                requireContext()
            )
            val bundle = Bundle()
            bundle.putString("action", "short_tag_product_click")
            bundle.putString("device_type", "Android")
            firebaseAnalytics.logEvent("short", bundle)
        }
    }

    /**
     * EventBus delivers EventMessage posts here on the main thread while the fragment is
     * registered. The when has no branches, so no event type changes anything.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventMessage) {
        when (event.type) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // From API 33 the typed getSerializable() is used. Below that, the result is cast straight
        // to CtenList, so a missing "shorts" argument throws there, while on API 33 it leaves
        // shortsData null. onCreate() runs before onCreateView(), so shortsData is in place when
        // the view reads it, and every creation logs a short_page_view event.
        val args = arguments
        if (args != null) {
            val serializable: Serializable? = if (Build.VERSION.SDK_INT >= 33) {
                args.getSerializable("shorts", ShortsDetailVO.Data.CtenList::class.java)
            } else {
                args.getSerializable("shorts") as ShortsDetailVO.Data.CtenList
            }
            shortsData = serializable as ShortsDetailVO.Data.CtenList?
        }

        val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        val bundle: Bundle = Bundle()
        bundle.putString("action", "short_page_view")
        bundle.putString("device_type", "Android")
        firebaseAnalytics.logEvent("short", bundle)
    }
}
