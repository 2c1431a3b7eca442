/*
 * Hosts the app's main web page inside a pull-to-refresh frame, with a splash overlay on top, and
 * turns launch intents, push extras and bus events into page routes, JavaScript calls and login or
 * push setup. onCreate builds the view binding by hand, loads the base page, shows the stored
 * splash image and fades it out after a remote-config delay, then wires the two refresh headers to
 * LiveData from RefreshViewModel. handleIntent runs from both onCreate and onNewIntent and reduces
 * each intent to a path for moveRoute2, which polls every 100 ms until the web view client reports
 * the page loaded and then calls the page's moveRoute function. onMessageEvent receives EventBus
 * messages on the main thread between register in onCreate and unregister in onDestroy, and uses
 * the loginHandled flag so push registration runs once per login. The contact launchers must be
 * registered in onCreate before the GET_CONTACTS event can launch them.
 */
package com.dortador.wipoint.activity

import android.Manifest
import android.animation.ObjectAnimator
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import databinding.ActivityMainBinding
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.g0_2
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings

import app.analytics.AnalyticsLogger
import app.net.ApiClient
import app.shorts.ShortsFavoriteCallback
import app.camera.ImageUrlBuilder
import app.barcode.PermissionGuideDialog
import app.event.EventMessage
import app.event.LoginEventKey
import app.callbacks.ActionClickListener
import app.callbacks.AnimationEndListener
import mainscreen.AppInfoCallback
import app.callbacks.BaseWebActivity
import app.callbacks.ContactPickResultCallback
import app.callbacks.EvaluateResultCallback
import app.callbacks.CacheClearCallback as MainDataCallback
import mainscreen.MainPtrHandler
import app.callbacks.RefreshMaterialCallback
import app.callbacks.ShortsLauncher
import app.callbacks.ShortsScrapLauncher
import mainscreen.syncDeviceInfo
import app.sensor.PrefsStore as PreferenceStore
import push.PushServiceManager
import app.push.Sdk
import app.refresh.RefreshState
import app.refresh.RefreshViewModel
import app.sensor.PullRefreshHandler
import app.util.TextFormatter
import app.webview.CustomWebChromeClient
import app.webview.CustomWebViewClient

import com.airbnb.lottie.LottieAnimationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.dortador.wipoint.R
import com.dortador.wipoint.web.NestedWebView

import `in`.srain.cube.views.ptr.PtrFrameLayout

import java.io.ByteArrayInputStream
import java.io.InputStream
import java.util.ArrayList
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseWebActivity() {
    lateinit var binding: ActivityMainBinding
    private var lastTime: Long = 0

    /**
     * Main-looper handler that holds the delayed start of the splash fade-out.
     */
    private val handler = Handler(Looper.getMainLooper())
    var items: ArrayList<Any>? = null

    /**
     * Set after a LOGIN_SUCC with a usable user number has been handled, so later LOGIN_SUCC
     * events skip push registration; MOVE_URL clears it again.
     */
    private var loginHandled = false
    /**
     * Kept as a field because moveRoute2 reads its pageLoaded flag to decide whether the page can
     * take a route yet.
     */
    private var webViewClient: CustomWebViewClient? = null
    private var webChromeClient: CustomWebChromeClient? = null
    /**
     * Splash delay in milliseconds from remote config; null only when reading it throws, which
     * makes the fade use 3000 ms instead.
     */
    private var splashImageTime: Long? = null

    // `defaultHeaderView`와 `festivalHeaderView`를 클래스 멤버로 선언
    private lateinit var defaultHeaderView: View
    /**
     * Only one of the default and festival headers sits in headerContainer at a time; the
     * RefreshState observer swaps them.
     */
    private lateinit var festivalHeaderView: View

    /**
     * Activity-scoped view model whose text, animation and state LiveData drive both refresh
     * headers.
     */
    lateinit var refreshViewModel: RefreshViewModel
    private var loggedIn = false

    /**
     * Assigned at the end of onCreate; the GET_CONTACTS event launches it with an ACTION_PICK
     * intent once the contacts permission is granted.
     */
    lateinit var contactPickerLauncher: ActivityResultLauncher<Intent>
    private lateinit var contactPermissionLauncher: ActivityResultLauncher<String>

    /**
     * g0_2 built with this activity and 1, and added to the back-press dispatcher in onCreate.
     */
    private val backPressedCallback = g0_2(this, 1)

    /**
     * Sends the exhCnrId value C1 to selectMainGnbMenuList and leaves the asynchronous reply to
     * ShortsFavoriteCallback in mode 0.
     */
    fun fetchExhibitionInfo() {
        val params = JsonObject()
        params.addProperty("exhCnrId", "C1")
        ApiClient.apiService.selectMainGnbMenuList(params)
            .enqueue(ShortsFavoriteCallback(0, this@MainActivity))
    }

    /**
     * Builds all views and listeners in one pass: binding, web view clients and base URL, splash
     * image and fade, first-run dialog or main data, intent routing, refresh headers and
     * observers, and finally the two activity result launchers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // 스테이터스바 컬러 적용
        TextFormatter.setStatusBarColor(this@MainActivity)

        // 하단 처리
        TextFormatter.setNavigationBar(this@MainActivity.window, this@MainActivity)

        // Inflated without a parent; each required child is looked up by id and a missing one
        // throws a NullPointerException naming the id, so a layout change fails at startup rather
        // than later.
        val rootView = layoutInflater.inflate(R.layout.activity_main, null, false)
        val headerContainerView = ViewBindings.findChildViewById<FrameLayout>(rootView, R.id.headerContainer)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.headerContainer))
        val nestedWebViewView = ViewBindings.findChildViewById<NestedWebView>(rootView, R.id.nested_webview)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.nested_webview))
        val ptrFrameLayoutView = ViewBindings.findChildViewById<PtrFrameLayout>(rootView, R.id.ptrFrameLayout)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.ptrFrameLayout))
        val rlSplashView = ViewBindings.findChildViewById<RelativeLayout>(rootView, R.id.rl_splash)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.rl_splash))
        val rlSplashImgView = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.rl_splash_img)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.rl_splash_img))
        val webViewLayoutView = ViewBindings.findChildViewById<RelativeLayout>(rootView, R.id.webViewLayout)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.webViewLayout))

        // The cast needs the layout root to be a CoordinatorLayout; any other root type throws
        // ClassCastException here.
        binding = ActivityMainBinding(
            rootView as CoordinatorLayout,
            headerContainerView,
            nestedWebViewView,
            ptrFrameLayoutView,
            rlSplashView,
            rlSplashImgView,
            webViewLayoutView
        )

        setContentView(binding.root)

        // 배너 타임값 가져오기
        try {
            // getLong returns 0 when the key has no value, which starts the fade with no delay;
            // only an exception takes the 3000 ms fallback.
            splashImageTime =
                FirebaseRemoteConfig.getInstance().getLong("PRD_ANDROID_splashImageTime")
        } catch (e: Exception) {
            splashImageTime = null
        }

        // firebase analytics 초기화
        FirebaseAnalytics.getInstance(this)

        // 푸시 토큰 발급
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                // The token itself is not kept here; only a failed request leaves a trace, as a
                // printed stack trace.
                task.exception?.printStackTrace()
            }
        }

        // WebView Client 및 WebChromeClient 생성
        webViewClient = CustomWebViewClient(this@MainActivity)
        // Both clients are built before the web view is set up, so the activity fields used by
        // moveRoute2 already point at the instances the web view uses.
        webChromeClient = CustomWebChromeClient(this@MainActivity)

        // WebView Client 및 WebChromeClient 설정
        binding.nestedWebview.apply {
            // Inside apply the bare name webViewClient is the WebView's own property, so the
            // activity field has to be named through this@MainActivity.
            webViewClient = this@MainActivity.webViewClient!!

            // activity의 window 설정
            (webViewClient as CustomWebViewClient).window = this@MainActivity.window

            webChromeClient = this@MainActivity.webChromeClient!!
        }

        // 기본 URL 로드
        binding.nestedWebview.loadUrl(ImageUrlBuilder.baseUrl + "/ds")

        // 저장된 splash.jpg를 display
        try {
            // openFileInput throws when no splash.jpg has been saved yet, and decodeStream returns
            // null for unreadable data; either way the image view keeps its layout default.
            openFileInput("splash.jpg").also {
                val bitmap = BitmapFactory.decodeStream(it)
                if (bitmap != null) {
                    binding.rlSplashImg.setImageBitmap(bitmap)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 배너영역을 clickable 처리한다
        binding.rlSplash.setOnClickListener(null)

        // The listener runs in place of the content view's own inset handling and passes the
        // insets on unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content)) { _, insets ->
            insets
        }

        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        // The flag selects between two first-launch paths; initMainData runs here only when it is
        // already true.
        if (PreferenceStore.getInstance()
                .getBoolean("PREF_APP_FIRST_EXECUTE", false)
        ) { // 실행한 적 있을 때
            initMainData()

        } else { // 실행한 적 없을 때
            // First run: the guide dialog's positive button gets ActionClickListener in mode 1,
            // and the splash is hidden at once so the dialog is not covered.
            val dialog = PermissionGuideDialog(this@MainActivity)
            dialog.binding.btnPositive.setOnClickListener(ActionClickListener(this, 1, dialog))
            dialog.show()

            getSplashView().visibility = View.GONE
        }

        // Runs for the launch intent; any route it finds waits inside moveRoute2 until the base
        // page has finished loading.
        handleIntent(intent)
        EventBus.getDefault().register(this)
        // Non-null only when the activity is recreated; the reload is posted 100 ms later, in
        // addition to the reload that onResume posts.
        if (savedInstanceState != null) {
            Handler(Looper.getMainLooper()).postDelayed(
                { binding.nestedWebview.reload() },
                100
            )
        }

        // 스플래시 페이드 아웃 애니메이션 설정
        val rlSplashAni = ObjectAnimator.ofFloat(binding.rlSplash, "alpha", 1f, 0f)
        // Alpha goes from 1 to 0 over 700 ms; AnimationEndListener in mode 0 handles the end of
        // the animation.
        rlSplashAni.duration = 700
        rlSplashAni.addListener(AnimationEndListener(this, 0))

        // Example: a remote value of 1500 fades after 1500 ms, while a null value (read failed)
        // gives 3000 ms.
        val replaceReminderTime =
            splashImageTime?.toLong() ?: 3000

        // 일정 시간 뒤에 애니메이션 시작 (기본 3초 후)
        handler.postDelayed({
            rlSplashAni.start()
        }, replaceReminderTime)

        // 새로고침 헤더 뷰 생성
        val inflater = LayoutInflater.from(this)

        // Inflated with headerContainer for its layout params but not attached; attaching is left
        // to the addView and state observer below.
        defaultHeaderView = inflater.inflate(R.layout.default_refresh, binding.headerContainer, false)

        // `festivalHeaderView`도 `LayoutInflater`로 초기화
        festivalHeaderView = LayoutInflater.from(this)
            .inflate(R.layout.festival_refresh, binding.headerContainer, false)

        // `festivalHeaderView`에서 뷰를 찾을 때는 `festivalHeaderView`에서 `findViewById` 호출
        val festivalLeftTv1 = festivalHeaderView.findViewById<TextView>(R.id.festival_left_str_1)
        // All festival views come from festivalHeaderView, not the activity, because that header
        // may not be attached when they are looked up.
        val festivalLeftTv2 = festivalHeaderView.findViewById<TextView>(R.id.festival_left_str_2)
        val festivalRightTv1 = festivalHeaderView.findViewById<TextView>(R.id.festival_right_str_1)
        val festivalRightTv2 = festivalHeaderView.findViewById<TextView>(R.id.festival_right_str_2)
        val festivalImg = festivalHeaderView.findViewById<ImageView>(R.id.festival_img)
        val festivalMotion = festivalHeaderView.findViewById<LottieAnimationView>(R.id.festival_motion)

        // The provider returns the same view model across configuration changes, so the observers
        // below get the last values again on recreation.
        refreshViewModel =
            ViewModelProvider(this@MainActivity)[RefreshViewModel::class.java]

        // The pull-to-refresh frame starts disabled.
        binding.ptrFrameLayout.isEnabled = false

        // 새로고침 애니메이션
        val pullRefreshAni: LottieAnimationView =
            defaultHeaderView.findViewById(R.id.refresh)

        // 새로고침 텍스트문구
        refreshViewModel.refreshText.observe(this) { param: String? ->
            if (param != null) {
                try {
                    val param01 = param.split(", ").toTypedArray()

                    if (param01.size > 3) {
                        // setShortText hides a label whose value is empty, so blank slots in the
                        // list drop out of the header.
                        setShortText(festivalLeftTv1, param01[0], "#FFFFFF", false)
                        setShortText(festivalLeftTv2, param01[1], "#FFFFFF", false)
                        setShortText(festivalRightTv1, param01[2], "#FFFFFF", false)
                        setShortText(festivalRightTv2, param01[3], "#FFFFFF", false)

                        // 마진을 제거하는 로직
                        clearMargins(festivalLeftTv1)
                        clearMargins(festivalLeftTv2)
                        clearMargins(festivalRightTv1)
                        clearMargins(festivalRightTv2)

                    }
                } catch (e1: Exception) {
                    // Any exception during parsing is swallowed; the labels keep whatever was
                    // already applied.
                    e1.message
                }
            }
        }

        // 새로고침 애니메이션
        refreshViewModel.refreshAnimation
            .observe(this) { param: String? ->
                if (param != null) {
                    try {
                        val param01 = param.split(", ").toTypedArray()

                        // From here at least two fields are needed, and the non-image path reads
                        // fields 3 and 5, so it needs six; with fewer, the index throws and the
                        // catch ends the update before the visibility toggle.
                        if (param01.size > 0) {

                            // 활성화할 view(축제이미지 OR 모션) 체크용 변수
                            var visibilityFlag = true

                            if (param01.size > 4) {

                                // 축제중(이미지) 요청일 경우
                                if (param01[1].lowercase(Locale.getDefault()) == "yy") {

                                    visibilityFlag = false

                                    // A malformed Base64 string throws and a bitmap that fails to
                                    // decode makes the non-null assertion throw; both are caught
                                    // below and stop the update.
                                    val decodedString = Base64.decode(param01[4], Base64.DEFAULT)
                                    val inputStream: InputStream = ByteArrayInputStream(decodedString)
                                    val bitmap = BitmapFactory.decodeStream(inputStream)
                                    val width = bitmap!!.width // 새로운 크기
                                    val height = bitmap.height // 새로운 크기
                                    festivalImg.setImageBitmap(bitmap)

                                    // 새로고침 중 이미지 케이스
                                    // 기존 레이아웃 크기 가져오기
                                    val constraintLayoutParams = festivalImg.layoutParams as ConstraintLayout.LayoutParams

                                    // The image view is given the bitmap's pixel size, so the
                                    // header image is shown unscaled.
                                    constraintLayoutParams.height = height
                                    constraintLayoutParams.width = width

                                    // 아래처럼 너비를 세팅해야 좌우 여백이 공백으로 남지 않음
                                    if (param01[5].equals("w", ignoreCase = true)) {
                                        constraintLayoutParams.startToStart = binding.headerContainer.id
                                        constraintLayoutParams.endToEnd = binding.headerContainer.id
                                    } else{
                                        constraintLayoutParams.startToStart = ConstraintLayout.LayoutParams.UNSET
                                        constraintLayoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET
                                    }

                                    constraintLayoutParams.topToTop = binding.headerContainer.id
                                    constraintLayoutParams.bottomToBottom = binding.headerContainer.id


                                    // Top margin = refresh_str top margin + refresh animation
                                    // height × 1.1, e.g. 10 + 60 × 1.1 = 76 px, placing the image
                                    // below the default header's animation and text.
                                    val ratio = 1.1f
                                    val imgViewTv = defaultHeaderView.findViewById<TextView>(R.id.refresh_str)
                                    val imgViewTvParams =
                                        imgViewTv.layoutParams as ConstraintLayout.LayoutParams
                                    val refreshAniParams =
                                        defaultHeaderView.findViewById<View>(R.id.refresh).layoutParams
                                    constraintLayoutParams.setMargins(
                                        0,
                                        (imgViewTvParams.topMargin + requireNotNull(refreshAniParams).height * ratio)
                                            .toInt(),
                                        0,
                                        0
                                    )

                                }
                            }

                            // 새로고침 레이아웃 동적으로 적용값 변경
                            // wordTag 값이 빈값 or h 면 좌우 textView 안보이게 설정
                            if (param01.size <= 4 || param01[4].isEmpty() || param01[4] == "h") {
                                festivalLeftTv1.visibility = View.GONE
                                festivalLeftTv2.visibility = View.GONE
                                festivalRightTv1.visibility = View.GONE
                                festivalRightTv2.visibility = View.GONE
                            } else {
                                festivalLeftTv1.visibility = View.VISIBLE
                                festivalLeftTv2.visibility = View.VISIBLE
                                festivalRightTv1.visibility = View.VISIBLE
                                festivalRightTv2.visibility = View.VISIBLE
                            }

                            // 이미지 없을 경우만 동적 설정
                            if(param01[1].lowercase(Locale.getDefault()) != "yy"){

                                val imgViewParams =
                                    festivalImg.layoutParams as ConstraintLayout.LayoutParams

                                imgViewParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
                                imgViewParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT

                                // An empty ratio clears any dimension ratio so the wrap-content
                                // sizes below are not overridden.
                                imgViewParams.dimensionRatio = ""

                                // 현재 비율 유지하면서 크기 설정
                                if (param01[3].isNotEmpty() && (param01[5].lowercase(
                                        Locale.getDefault()
                                    ) == "h")
                                ) {
                                    imgViewParams.topToTop =
                                        ConstraintLayout.LayoutParams.PARENT_ID
                                    imgViewParams.bottomToBottom =
                                        ConstraintLayout.LayoutParams.PARENT_ID

                                    imgViewParams.startToStart = ImageView.NO_ID
                                    imgViewParams.endToEnd = ImageView.NO_ID

                                    imgViewParams.height = 70
                                } else {

                                    imgViewParams.topToTop =
                                        ConstraintLayout.LayoutParams.PARENT_ID
                                    imgViewParams.bottomToBottom =
                                        ConstraintLayout.LayoutParams.PARENT_ID

                                    imgViewParams.startToStart = ImageView.NO_ID
                                    imgViewParams.endToEnd = ImageView.NO_ID

                                    imgViewParams.width = 180
                                }


                                // 기존 마진값 가져오기
                                val textTv01Params =
                                    festivalLeftTv1.layoutParams as ConstraintLayout.LayoutParams

                                val textTv02Params =
                                    festivalRightTv1.layoutParams as ConstraintLayout.LayoutParams


                                val ratio = 1.1f
                                // 새로고침 시 이미지 있을경우, 텍스트 있을경우 margin동적 적용
                                var textTv01TopMargin =
                                    (textTv01Params.topMargin + (imgViewParams.height * ratio)).toInt()
                                var textTv02TopMargin =
                                    (textTv02Params.topMargin + (imgViewParams.height * ratio)).toInt()

                                // margin 값이 0이면 default로 초기화
                                if(textTv01TopMargin == 0){
                                    textTv01TopMargin =
                                        (3.1 * ratio).toInt()
                                }

                                if(textTv02TopMargin == 0){
                                    textTv02TopMargin =
                                        (3.1 * ratio).toInt()
                                }


                                // 좌측 새로고침 텍스트
                                festivalLeftTv1.updateLayoutParams<ConstraintLayout.LayoutParams> {
                                    topMargin = textTv01TopMargin
                                }

                                festivalLeftTv2.updateLayoutParams<ConstraintLayout.LayoutParams> {
                                    topMargin = textTv01TopMargin
                                }

                                // 우측 새로고침 텍스트
                                festivalRightTv1.updateLayoutParams<ConstraintLayout.LayoutParams> {
                                    topMargin = textTv02TopMargin
                                }

                                festivalRightTv2.updateLayoutParams<ConstraintLayout.LayoutParams> {
                                    topMargin = textTv02TopMargin
                                }

                            } // 이미지 없을 경우만 동적 설정 로직 종료

                            // 다른 리소스를 비활성화
                            if (visibilityFlag) {
                                festivalImg.visibility = View.GONE
                                festivalMotion.visibility = View.VISIBLE


                            } else {
                                festivalImg.visibility = View.VISIBLE
                                festivalMotion.visibility = View.GONE
                            }
                        }


                    } catch (e2: Exception) {
                        // Exceptions end the update silently; reading the message has no effect.
                        e2.message
                    }
                }
            }

        // The default header is attached first so a header is present before the state LiveData
        // delivers any value.
        binding.headerContainer.addView(defaultHeaderView)
        // The header shows the festival banner while the view model has one, else the default.
        refreshViewModel.state.observe(this) { state ->
            binding.headerContainer.removeAllViews()
            binding.headerContainer.addView(if (state == RefreshState.FESTIVAL) festivalHeaderView else defaultHeaderView)
        }

        val screenHeight = this.getResources().displayMetrics.heightPixels

        // 새로고침 option 값들 지정
        binding.ptrFrameLayout.setKeepHeaderWhenRefresh(true)

        // resistance 값이 높을수록 헤더 영역이 천천히 내려온다 (끌어내리는데 무게감 부여)
        binding.ptrFrameLayout.setResistance(3f)

        // A pull must reach a full header height (ratio 1.0) before it counts as a refresh.
        binding.ptrFrameLayout.setRatioOfHeaderHeightToRefresh(1.0f) // 높이 비율

        // The UI handler gets the view model and festivalMotion so pull progress can drive both
        // the header state and the festival animation.
        binding.ptrFrameLayout.addPtrUIHandler(
            PullRefreshHandler(
                refreshViewModel,
                festivalMotion,
                this@MainActivity
            )
        )

        binding.ptrFrameLayout.setPtrHandler(MainPtrHandler(this@MainActivity))

        // The refresh header material is requested once at startup; the reply is handled by
        // RefreshMaterialCallback.
        ApiClient.apiService.selectRefreshMaterial()
            .enqueue(RefreshMaterialCallback(this@MainActivity))

        // Both launchers use ContactPickResultCallback, mode 0 for the permission result and mode
        // 1 for the picked contact; registering in onCreate satisfies the rule that launchers
        // exist before the activity is started.
        contactPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            ContactPickResultCallback(this@MainActivity, 0) as ActivityResultCallback<Boolean>
        )

        contactPickerLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ContactPickResultCallback(this@MainActivity, 1) as ActivityResultCallback<ActivityResult>
        )
    }


    override fun onDestroy() {
        super.onDestroy()

        // Pairs with the register call in onCreate so the bus no longer holds this activity after
        // it is destroyed.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so each branch may touch views and the web view directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventMessage: EventMessage) {
        val moveKey = eventMessage.code
        val param = eventMessage.params
        when (moveKey) {
            // Resets the API client, logs a logout only while the activity is not paused, and
            // clears loginHandled so the next login registers push again.
            ReplyModeResolver.EventCode.MOVE_URL -> {
                ApiClient.initRetrofit()
                if (!paused) {
                    AnalyticsLogger.trackLogout(this)
                }
                loginHandled = false
            }
            ReplyModeResolver.EventCode.LOGIN_SUCC -> {
                ApiClient.initRetrofit()
                if (!loginHandled) {
                    // Each value is cast to String; a missing key or other type throws here and
                    // the rest of the login handling is skipped.
                    val userId = param[LoginEventKey.KEY_USER_ID] as String
                    val userNo = param[LoginEventKey.KEY_USER_NO] as String
                    val isPushOn = param[LoginEventKey.KEY_PUSH_ON_OFF] as String
                    var pushOn = false
                    // Only an exact uppercase Y turns push on; anything else, including y, counts
                    // as off.
                    if (("Y" == isPushOn)) {
                        pushOn = true
                    }

                    // 푸시 처리 시작
                    if (userNo != "undefined" && userNo != "") {
                        val pushServiceManager = PushServiceManager.getInstance()
                        pushServiceManager.registerServiceAndUser(this, userNo, userId)

                        val appPushManager = Sdk.INSTANCE

                        // 유저정보를 담은 api를 호출한다
                        appPushManager.userSync(userNo)

                        // 푸시 허용에 따른 푸시 수신동의 api 를 호출한다
                        appPushManager.sendPushAgree(pushOn)

                        // 푸시 허용에 따른 AK 값 요청 api 를 호출한다
                        appPushManager.requestAuthKey(pushOn)

                        // 유저정보를 담은 api를 다시 호출한다
                        appPushManager.resyncUser(userNo)

                        // 로그인 성공시 이벤트 체크
                        AnalyticsLogger.trackLogin(this, eventMessage)

                        // 중복로그인 처리 상태 확인
                        loginHandled = true
                    }
                }
            }
            ReplyModeResolver.EventCode.LOGIN_AOS_REFLASH -> {
                // Calls the page's requestFinishLogin with an empty string and hands the result to
                // EvaluateResultCallback in mode 1.
                binding.nestedWebview.evaluateJavascript(
                    "requestFinishLogin('')",
                    EvaluateResultCallback(1)
                )
            }
            ReplyModeResolver.EventCode.LOGIN_OFF -> loggedIn = false
            ReplyModeResolver.EventCode.LOGIN_ON -> loggedIn = true
            ReplyModeResolver.EventCode.CHANGE_PHONE -> {
                // The cast result is unused but still throws if the flag is missing or not a
                // Boolean, which stops the reload below.
                param[LoginEventKey.KEY_LOGIN_FLAG] as Boolean

                // WebView 리로드
                binding.nestedWebview.reload()
            }
            ReplyModeResolver.EventCode.CLOSE_APP -> {
                closeApp()
            }
            ReplyModeResolver.EventCode.CLOSE_APP_REREGISTER_PUSH -> {

                // 앱 재시작
                val mStartActivity =
                    packageManager.getLaunchIntentForPackage(
                        packageName
                    )

                // The launch intent may be null, which the safe call skips; the flags start the
                // app's launcher activity in a task cleared above it before this activity
                // finishes.
                mStartActivity?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(mStartActivity)
                finish() // 종료
            }
            // With the permission already granted the picker opens directly; otherwise the
            // permission is requested in both rationale cases, and the result goes to the mode 0
            // callback.
            ReplyModeResolver.EventCode.GET_CONTACTS -> {


                //체크
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.READ_CONTACTS
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    // 연락처 선택
                    val intent = Intent(
                        Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI
                    )
                    contactPickerLauncher.launch(intent)
                } else { // 아직 권한 안줌
                    if (shouldShowRequestPermissionRationale(
                            Manifest.permission.READ_CONTACTS
                        )
                    ) { // 사용자가 권한 거부
                        contactPermissionLauncher.launch(Manifest.permission.READ_CONTACTS)
                    } else {
                        // 처음 권한을 요청하거나, "다시 묻지 않기"를 선택하여 거부한 경우
                        contactPermissionLauncher.launch(Manifest.permission.READ_CONTACTS)
                    }
                }
            }
            ReplyModeResolver.EventCode.NAVER_LOGIN_SUCC -> {
                // Ignored while paused; the event is not kept, so the page gets no naverLoginSucc
                // call for it.
                if (paused) {
                    return
                }
                val sCi = param[LoginEventKey.KEY_NAVER_CI] as String
                val sId = param[LoginEventKey.KEY_NAVER_ID] as String
                val sName = param[LoginEventKey.KEY_NAVER_NAME] as String
                val sMobile = param[LoginEventKey.KEY_NAVER_MOBILE] as String
                val sBirthYear = param[LoginEventKey.KEY_NAVER_BIRTH_YEAR] as String
                val sBirthDay = param[LoginEventKey.KEY_NAVER_BIRTH_DAY] as String
                val sParam = param[LoginEventKey.KEY_NAVER_PARAM] as String


                // web layer 에 연동 완료 함수 호출
                val script = StringBuilder()
                // Builds naverLoginSucc('Y',"ci","id",...) with each value quoted and escaped by
                // toJsString, so a name such as O"Neil cannot break the script.
                script.append("naverLoginSucc(")
                    .append("'Y'").append(",")
                    .append(toJsString(sCi)).append(",")
                    .append(toJsString(sId)).append(",")
                    .append(toJsString(sName)).append(",")
                    .append(toJsString(sMobile)).append(",")
                    .append(toJsString(sBirthYear)).append(",")
                    .append(toJsString(sBirthDay)).append(",")
                    .append(toJsString(sParam))
                    .append(")")

                binding.nestedWebview.evaluateJavascript(
                    script.toString(),
                    EvaluateResultCallback(0)
                )
            }
            // daisoapp://requestInAppReview: the review flow, at most once in 7 days.
            ReplyModeResolver.EventCode.IN_APP_REVIEW -> maybeRequestInAppReview()
            else -> {}
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // New intents for the running activity go through the same routing as the launch intent.
        handleIntent(intent)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Posted so the reload runs after the current frame; it fires on every resume, including
        // right after the first load in onCreate.
        binding.nestedWebview.post { binding.nestedWebview.reload() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Called on later launches from onCreate: sets screen code 103, logs the shake setting, then
     * starts the version check, the cache clear request and the device info sync.
     */
    fun initMainData() {

        setScreenCode(103)

        PreferenceStore.getInstance()
            .getBoolean("PREF_MAIN_TOOLTIP", true)

        Log.d("USERDEFINE1", PreferenceStore.getInstance().getBoolean("PREF_SHAKE_SETTING", true).toString())

        val apiService = ApiClient.apiService

        apiService.getMinimumVersion("AOS")
            .enqueue(AppInfoCallback(this@MainActivity))

        apiService.clearCache()
            .enqueue(MainDataCallback(this@MainActivity))

        // syncDeviceInfo runs on the main dispatcher in a scope created just for this call.
        CoroutineScope(Dispatchers.Main).launch {
            syncDeviceInfo(this@MainActivity)
        }
    }

    fun reloadPage() = binding.nestedWebview.reload()

    /**
     * Nullable in type only; it returns the frame from the binding, which onCreate always sets.
     */
    val swipeLayout: PtrFrameLayout? get() = binding.ptrFrameLayout

    /** Re-checks the minimum app version (the web view client calls it after a page has loaded). */
    fun checkAppVersions() {
        ApiClient.apiService.getMinimumVersion("AOS").enqueue(AppInfoCallback(this))
    }

    /**
     * Returns the splash overlay so the first-run path, the barcode route and other callers can
     * hide it.
     */
    fun getSplashView(): RelativeLayout {
        return binding.rlSplash
    }

    /**
     * Gson renders the value as a quoted JSON string with quotes and backslashes escaped, e.g. a"b
     * becomes "a\"b", which is also a valid JavaScript string literal.
     */
    private fun toJsString(value: String): String {
        return JsonPrimitive(value).toString()
    }


    /**
     * Until the client reports the page loaded it re-posts itself every 100 ms with no retry
     * limit; afterwards a null url or one equal to the current page, e.g. /ds while baseUrl plus
     * /ds is shown, sends nothing.
     */
    fun moveRoute2(url: String?) {
        if (webViewClient != null && webViewClient!!.pageLoaded) {
            if (url != null && (binding.nestedWebview.url == null || binding.nestedWebview.url != ImageUrlBuilder.baseUrl + url)) {
                binding.nestedWebview.evaluateJavascript(
                    "moveRoute(" + toJsString(url) + ")",
                    EvaluateResultCallback(3)
                )
            }
        } else {
            Handler().postDelayed(Runnable { moveRoute2(url) }, 100)
        }
    }

    /**
     * intent handler
     *
     * @param intent
     */
    private fun handleIntent(intent: Intent?) {
        val webIntentData = intent?.getStringExtra("INTENT_DATA_STRING")
        if (webIntentData != null) {
            val data = Uri.parse(intent.getStringExtra("INTENT_DATA_STRING"))

            if (data != null) {
                val scheme = intent.getStringExtra("INTENT_SCHEME")
                val path = intent.getStringExtra("INTENT_PATH")


                // Without a scheme extra, nothing in the data string is routed.
                if (scheme != null && scheme.isNotEmpty()) {

                    // 카카오톡
                    if (scheme == this.getString(R.string.kakao_scheme)) {

                        // Only the types showShortsDetail and showGoodsDetail are acted on; any
                        // other type is ignored.
                        val type = data.getQueryParameter("type")
                        val ctenId = data.getQueryParameter("ctenId")
                        val url = data.getQueryParameter("url")

                        if (type == "showShortsDetail") {
                            CoroutineScope(Dispatchers.Main).launch {
                                ShortsLauncher(
                                    this@MainActivity,
                                    ctenId ?: ""
                                ).launch()
                            }
                        } else if (type == "showGoodsDetail") {
                            moveRoute2(url)
                        }
                    } else if (path == "/openurl") {
                        moveRoute2(data.getQueryParameter("url"))
                    } else if (scheme == "daisomall") {

                        if (data.toString().startsWith("daisomall://showShortsDetail?")) {
                            val ctenId = data.getQueryParameter("ctenId")
                            val isScrap = data.getQueryParameter("isScrap")
                            var isScrapBool = false
                            // Any non-empty isScrap value counts as true; only an absent or empty
                            // one gives false.
                            if (isScrap != null && !isScrap.isEmpty()) {
                                isScrapBool = true
                            }
                            if (ctenId != null) {
                                CoroutineScope(Dispatchers.Main).launch {
                                    ShortsScrapLauncher(
                                        this@MainActivity,
                                        ctenId,
                                        isScrapBool
                                    ).launch()
                                }
                            }

                            // Returns from handleIntent entirely, so the home URL and push extras
                            // of this intent are not looked at.
                            return
                        }

                        // 바코드 결제 위젯에서 barcode화면 open
                        if (path == "openBarcode" || data.toString() == "daisomall://openBarcode") {

                            // This local intent shadows the parameter only inside this block; the
                            // getStringExtra call below reads the original intent again.
                            val intent = Intent(this, BarcodeScanActivity::class.java)
                            startActivity(intent)
                            getSplashView().visibility = View.GONE
                        }

                        val data =
                            intent.getStringExtra("INTENT_DATA_STRING")?.replace("daisomall://", "")
                        if (data != null && data.isNotEmpty()) {
                            moveRoute2(data)
                        }
                    } else {

                        val url = data.getQueryParameter("url")
                        var menu: String?
                        if (url != null && url != "") {
                            // A url of /ds is not routed because that page is the one loaded at
                            // startup.
                            if (url != "/ds") { // 기본값이 아닐 때만 이동
                                moveRoute2(url)
                            }
                        } else if (data.query != null && !data.query.equals(
                                "",
                                false
                            )
                        ) {
                            if (data.path!!.contains(
                                    "SCR_MBB_0027A"
                                )
                            ) { // 친구초대인 경우(쿼리스트링 안에 path를 가지고 있음)
                                // For paths containing SCR_MBB_0027A the query itself holds the
                                // route, e.g. path=/event/invite becomes /event/invite.
                                menu = data.query!!.replace(
                                    "path=",
                                    ""
                                )
                            } else {
                                // Otherwise the path and query are joined, e.g. /goods/detail with
                                // id=5 gives /goods/detail?id=5.
                                menu =
                                    data.path + "?" + data.query
                            }
                            moveRoute2(menu)
                        } else if (!data.path.equals(
                                "/ds",
                                false
                            ) && !data.path.equals(
                                "/",
                                false
                            )
                        ) {
                            // With no query, any path other than /ds or / is routed as it stands.
                            menu = data.path
                            moveRoute2(menu)
                        }
                    }
                }
            }
        }


        // 웹 요청 시 intent Data 처리
        if (intent != null && intent.hasExtra("INTENT_HOME_URL")) {

            val webUrl = intent.getStringExtra("INTENT_HOME_URL")
            val webSession = intent.getStringExtra("INTENT_HOME_SESSION")

            // The route goes through moveRoute2, so it waits for the page if needed.
            moveRoute2(webUrl)

        }


        /*
         * 포그라운드 푸시처리
         */
        if (intent != null && intent.hasExtra("INTENT_PUSH_MOVE_URL")) {
            var moveUrl = intent.getStringExtra("INTENT_PUSH_MOVE_URL")
            // A null extra is not equal to /ds, matches neither branch below, and reaches
            // moveRoute2 as null, which does nothing.
            if (!moveUrl.equals(
                    "/ds",
                    false
                )
            ) {
                if (moveUrl != null && moveUrl.contains(
                        "/openurl"
                    )
                ) { // pushMessage에서 urlOpen부분 분리
                    moveUrl = moveUrl.substringAfter(
                        "url=",
                        moveUrl
                    )
                } else if (moveUrl != null && moveUrl.contains(
                        "http"
                    )
                ) { // 외부앱으로 오픈
                    // Any other value containing http is handed to an external app through
                    // ACTION_VIEW and routing stops there.
                    val i = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(moveUrl)
                    )
                    this.startActivity(i)
                    return
                }
                moveRoute2(moveUrl)
            }
        }
    }

    companion object {
        /**
         * JvmField exposes these values as static fields so Java callers can read them without a
         * getter.
         */
        @JvmField
        val DEFAULT_FLAG = 0
        @JvmField
        val DEFAULT_INT = 0

        @JvmStatic
        fun setShortText(tv: TextView, shrtp: String, shrtpColor: String, paddingFlag: Boolean) {
            if (shrtp.isEmpty()) { // 빈 값일 경우
                tv.visibility = View.GONE
            } else { // 렌더링 된 이후 visibility 제어
                tv.visibility = View.VISIBLE

                // paddingFlag 이면 앞에 공백 1개 추가
                tv.text = if (paddingFlag) " $shrtp" else shrtp
            }

            // The color is applied even when the text is empty; a string Color.parseColor rejects,
            // such as FFF without #, is printed and the color left unchanged.
            if (shrtpColor.isNotEmpty()) {
                try {
                    tv.setTextColor(Color.parseColor(shrtpColor))
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }
            }
        }

        @JvmStatic
        fun clearMargins(tv: TextView?) {
            val params = tv!!.layoutParams as ConstraintLayout.LayoutParams
            params.setMargins(0, 0, 0, 0) // 모든 방향의 마진을 0으로 설정
            tv.layoutParams = params
        }
    }
}
