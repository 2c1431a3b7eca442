/*
 * A WebViewClient that keeps the app's web screens in step with native behaviour, holding the
 * context it was built with plus a few per-instance flags about brightness, fonts and the last URL
 * it saw. Each history update and page finish copies the WebView's cookies into the preference
 * store. A finish also starts the visit and cookie work in the background and, three seconds
 * later, has MainActivity check app versions. The first page start injects two base64 web fonts.
 * shouldOverrideUrlLoading decides which URLs the WebView loads itself and which become native
 * actions or launches of other apps. The brightnessMax route records the page that boosted
 * brightness in savedBrightnessUrl and brightnessMaxOn, and the next history update compares
 * against that page to restore the level.
 */
package app.webview

import android.app.Activity
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.Window
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.Toast

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.biometric.BiometricPrompt
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import app.sensor.PrefsStore as PreferenceStore

import oauth.bridge.NaverTokenStore

import com.navercorp.nid.oauth.NidOAuthBridgeActivity
import com.dortador.wipoint.DaisoApplication
import com.dortador.wipoint.activity.BarcodeScanActivity
import app.callbacks.BaseWebActivity as BaseActivity
import com.dortador.wipoint.activity.MainActivity
import com.dortador.wipoint.activity.SettingActivity
import com.dortador.wipoint.activity.ShortsActivity
import com.dortador.wipoint.activity.SubWebActivity
import com.dortador.wipoint.view.HeaderView

import app.logging.NaverLoginHolder

import app.callbacks.EvaluateResultCallback

import app.sensor.BrightnessRunnable
import app.sensor.BiometricCallback
import app.sensor.CookieRefreshCoroutine

import app.push.Sdk
import app.push.UserSyncTask

import app.net.AppFlags

import app.event.EventMessage
import org.greenrobot.eventbus.EventBus
import app.camera.ImageUrlBuilder
import app.analytics.AnalyticsLogger
import app.config.HostConfig
import app.secure.SecurePrefs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.URISyntaxException
import java.net.URL

/**
 * Constructed with a nullable context whose runtime type (MainActivity, SubWebActivity, any
 * BaseActivity or plain Activity) picks which branches below run.
 */
class CustomWebViewClient : WebViewClient {

    /**
     * Window handed to BrightnessRunnable by both brightness helpers; it is set from outside and
     * may still be null when they run.
     */
    var window: Window? = null
    /**
     * Loading indicator, hidden each time a page with a new URL finishes.
     */
    var indicatorView: ImageView? = null

    /**
     * Set only by the brightnessMax route with toggle=ON and cleared on every history update, so
     * applyQrSetting sees it true only until the next navigation.
     */
    private var brightnessMaxOn = false
    /**
     * While this is false, onPageFinished copies the popup flags and may start the cookie refresh
     * on every finish that reaches it.
     */
    private var firstLoadDone = false
    /**
     * Makes injectFont run for the first onPageStarted of this client instance only; later pages
     * rely on whatever the first injection left behind.
     */
    private var fontsInjected = false // 폰트 주입 완료 여부

    /**
     * Nullable; branches that use it with !! or a hard cast throw if it is null or of another
     * type.
     */
    private val context: Context?
    private var lastPageUrl: String? = ""

    /**
     * URL of the page that turned brightness up; emptied when the web page turns it off.
     */
    protected var savedBrightnessUrl = ""

    /** True once a page has finished loading; MainActivity waits for it before routing. */
    var pageLoaded = false
    /** The last URL a route was sent for (TaskRunner 15 clears it). */
    var loadedUrl = ""
    /** Whether the hosting screen is resumed, and whether a file upload waits; the screens set them. */
    private var resumeState = false
    /**
     * Written through setPendingUpload; nothing in this class reads it.
     */
    private var pendingUpload = false
    /** The category screen's header, handed to the client with the screen's web view. */
    var headerView: HeaderView? = null
    var headerEnabled = false

    /**
     * Called by the hosting screen to report its resumed state; the value goes into the private
     * resumeState field.
     */
    fun setResumed(resumed: Boolean) { resumeState = resumed }
    fun setPendingUpload(pending: Boolean) { pendingUpload = pending }


    /**
     * Holds the last non-empty type query parameter from the naverLogin route; an empty or missing
     * type keeps the previous value.
     */
    var naverLoginType = ""

    /**
     * Stores the context as given; every later cast and launch uses this reference.
     */
    constructor(context: Context?) {
        this.context = context
    }

    /**
     * Runs on each history entry, including in-page URL changes, before onPageFinished for that
     * load.
     */
    override fun doUpdateVisitedHistory(
        view: WebView?,
        url: String?,
        isReload: Boolean
    ) {
        super.doUpdateVisitedHistory(view, url, isReload)
        // 페이지 이동 전 밝기 복원
        if (view?.url != null && savedBrightnessUrl != view.url) {
            // Restores normal brightness whenever the WebView's URL differs from the boosted page.
            // With savedBrightnessUrl empty after an OFF, any page that has a URL triggers the
            // restore.
            applyLowBrightnessQr(false)
        }
        brightnessMaxOn = false
        if (url != null && url.contains("http")) {
        }
        if (url != null) {
            var codeTryFinish: String? = null
            try {
                val path = URL(url).path
                val arr = path.split("/")
                codeTryFinish = arr.lastOrNull { it.isNotEmpty() }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Reaching this screen code closes a SubWebActivity, but only when its loggedIn flag
            // is already set; other screens stay open.
            if (codeTryFinish == "SCR_MBB_0027A") {
                if (context is SubWebActivity) {
                    val activity = context as SubWebActivity
                    if (activity.loggedIn) {
                        activity.finish()
                    }
                }
            }
        }

        if (view != null) {
            val webBackForwardList = view.copyBackForwardList()
            val size = webBackForwardList.size
        }
        // getCookie returns null when no cookie is stored for the URL, and in that case the
        // PREF_COOKIES value from an earlier page is kept.
        val cm = CookieManager.getInstance()
        val cookie = cm.getCookie(url)
        if (cookie != null) {
            PreferenceStore.getInstance().putString("PREF_COOKIES", cookie)
        }
    }

    /**
     * Each finished load lands here: it marks pageLoaded, runs the per-URL work once per new URL
     * and schedules the delayed version check.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        pageLoaded = true
        // Fire-and-forget on the main dispatcher; the rest of this method does not wait for the
        // cookie-copy flag to be written.
        CoroutineScope(Dispatchers.Main).launch {
            PreferenceStore.getInstance().setCookieCopyUrl(DaisoApplication.appContextHelper, false)
        }
        val ctx = context
        if (!firstLoadDone) {
            // Copies the four SessionObj popup permissions into preferences under REVIEW,
            // DAISOTING, ACTIVITY and PUSH; this needs a non-null context.
            CoroutineScope(Dispatchers.Main).launch {
                context?.let {
                    val preferenceStore = PreferenceStore.getInstance()
                    preferenceStore.putBoolean(it, "REVIEW", SessionObj.isCanReviewPop)
                    preferenceStore.putBoolean(it, "DAISOTING", SessionObj.isCanDaisotingPop)
                    preferenceStore.putBoolean(it, "ACTIVITY", SessionObj.isCanEventPop)
                    preferenceStore.putBoolean(it, "PUSH", SessionObj.isCanPushPop)
                }
            }
            // Only when page tracking is exactly true and the screen is MainActivity does
            // CookieRefreshCoroutine get built with the URL, on the IO dispatcher.
            if (AnalyticsLogger.pageTrackingEnabled == true) {
                val ctxMain = context // 별도 변수로 복사
                if (ctxMain is MainActivity && url != null) {
                    CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) {
                        CookieRefreshCoroutine(url)
                    }
                }
            }
        }
        // Skips the per-URL work when the same URL finishes twice in a row. The MainActivity
        // callback below resets lastPageUrl to null after 3 s, so a reload after that counts as
        // new again.
        if (lastPageUrl != url) {

            indicatorView?.visibility = View.GONE

            // 방문한 URL을 백그라운드 작업으로 전달
            val sdk = Sdk.INSTANCE
            // Hands the visited URL to the push SDK's executor as a UserSyncTask with argument 1;
            // it runs off this thread.
            sdk.taskExecutor.execute(UserSyncTask(sdk, url, 1))


            val cm = CookieManager.getInstance()
            // flush writes cookies to storage first, so the string read next matches what is
            // persisted.
            cm.flush()
            val cookie = cm.getCookie(url)
            if (cookie != null) {
                PreferenceStore.getInstance().putString("PREF_COOKIES", cookie)
            }
            // 메인인 경우만 실행
            if (ctx is MainActivity) {
                try {
                    CoroutineScope(Dispatchers.Main).launch {
                        view?.let {
                            withContext(Dispatchers.Main) {
                                // UI 작업 (웹뷰에서 실행할 작업)
                                val SCRIPT_TEXT_TEXTBOX = ("javascript:(function() {"
                                        + "var parent = document.getElementsByTagName('textarea')[0];"
                                        + "parent.addEventListener('input', resizeTextarea, false);"
                                        + "function resizeTextarea() {"
                                        + "parent.style.lineheight = '1.5';"
                                        + "parent.style.height = '1px';"
                                        + "if (parent.scrollHeight <= 102) {"
                                        + "parent.style.height = '34px';"
                                        + "}else {"
                                        + "parent.style.height = (parent.scrollHeight) + 'px';}"
                                        + "}"
                                        + "})()")
                            }
                        }
                    }
                } catch (te: Exception) {
                }
            }
        }
        // Recorded after the comparison above, so the next finish compares against this URL.
        lastPageUrl = url
        Handler(Looper.getMainLooper()).postDelayed({
            // Runs 3 s after each page finish. Clearing lastPageUrl limits checkAppVersions to
            // once per non-null value, and it also stops the pull-to-refresh spinner.
            if (lastPageUrl != null) {
                // For any context other than MainActivity, lastPageUrl is never cleared, and a
                // repeat of the same URL keeps skipping the per-URL work.
                if (context is MainActivity) {
                    val activity = context as MainActivity
                    activity.checkAppVersions()
                    // Reset lastPageUrl to null after executing the code
                    lastPageUrl = null
                    if (activity.swipeLayout != null) {
                        activity.swipeLayout!!.refreshComplete()

                    }
                }
            }
        }, 3000)
    }

    /**
     * Fonts are injected at the start of the first load, before onPageFinished, into whatever
     * document is loading at that moment.
     */
    override fun onPageStarted(view: WebView?, url: String?, f: Bitmap?) {
        super.onPageStarted(view, url, f)
        if (!fontsInjected) {
            injectFont(view, "PretendardVariable") // Pretendard 주입
            injectFont(view, "Daisofont")
            fontsInjected = true
        }
    }

    /**
     * Adds nothing to the default error handling; it only delegates.
     */
    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
    }

    /**
     * A load with any certificate error is cancelled rather than continued; an exception thrown by
     * cancel is swallowed.
     */
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        super.onReceivedSslError(view, handler, error)
        if (handler != null) {
            try {
                handler.cancel()
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Returning true means the URL is handled here and the WebView does not load it; false, or the
     * super call, lets the WebView load it. Checks run in order: home-page event, app-store or
     * bank schemes, the messenger login action, the configured web host, daisoapp routes, intent:,
     * sms:, tel:, then anything without "http".
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url: Uri? = request?.url
        var intent: Intent?


        val it = url.toString()
        // The home page (base URL + "/ds") posts the event; handling then continues below.
        val nStype = it == ImageUrlBuilder.baseUrl + "/ds"
        // Only posts the event (type 4); the home URL then continues through the checks below and,
        // on the configured host, still loads in the WebView.
        if( nStype ) {
            EventBus.getDefault().post(EventMessage(4, 0))
        }
        if (url != null) {
            // These three schemes are always consumed. A market URL is only parsed and never
            // launched; for the others, parse or launch failures are printed and still return
            // true.
            if (url.scheme == "kakaobank" || url.scheme == "kakaobankqa" || url.scheme == "market") {
                try {
                    intent = parseBrowsableIntent(url.toString())
                    if (url.scheme == "market") {
                        return true
                    } else {
                        context!!.startActivity(intent)
                        return true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    return true
                }
            }
            // Matches one exact intent action inside the URL. If an app resolves it, that app
            // starts; otherwise the browser_fallback_url extra, when present, loads in this
            // WebView. Either way it returns true.
            if (url.toString().contains("action=com.kakao.talk.intent.action.CAPRI_LOGGED_IN_ACTIVITY;")) {
                try {
                    // 인텐트로 해당 액티비티를 실행
                    val intent = parseBrowsableIntent(url.toString())
                    if (intent.resolveActivity(context!!.packageManager) != null) {
                        context.startActivity(intent) // 앱 설치되어 있으면 실행
                    } else {
                        // 없으면 예외 처리 (fallback URL)
                        val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                        if (fallbackUrl != null && view != null) {
                            view.loadUrl(fallbackUrl) // fallback 페이지 로드
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return true
            }
            // A null or empty scheme or host becomes an empty string, so the comparisons below
            // never see null.
            val proto = (if (url.scheme.isNullOrEmpty()) "" else url.scheme).toString()
            val method = (if (url.host.isNullOrEmpty()) "" else url.host).toString()




            // Pages on the configured web host get the default handling and load inside the
            // WebView.
            if (method == HostConfig.webHost) {
                return super.shouldOverrideUrlLoading(view, request)
            }
            if (proto.isNotEmpty()) {
                if (method.isNotEmpty() && proto == "daisoapp") {
                    when (method) {
                        "getContact" -> {
                            // Asks a subscriber for contact data through event type 8; this client
                            // does nothing more.
                            EventBus.getDefault().post(EventMessage(8, 0))
                            return true
                        }
                        "excuteHaptic" -> {
                            if (context != null) {
                                // A context that is not an Activity yields a null decor view, so
                                // no feedback happens, yet the URL is still consumed.
                                val decorView = (context as? Activity)?.window?.decorView
                                decorView?.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                            }
                            return true
                        }
                        "showSetting" -> {
                            // Opens the settings screen without a transition animation; the cast
                            // needs a BaseActivity context.
                            intent = Intent(context, SettingActivity::class.java)
                            context?.startActivity(intent)
                            (context as BaseActivity).overridePendingTransition(0, 0)
                            return true
                        }

                        "goToAppSetting" -> {
                            // Opens the system app-details page for the fixed package name given
                            // in the URI.
                            intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            val uri = Uri.parse("package:com.dortador.wipoint")
                            intent.setData(uri)
                            context?.startActivity(intent)
                            return true                        }
                        "authLoginOnOff" -> {
                            return true
                        }

                        "naverLogin"-> { // 네이버 로그인
                            try {
                                val queryparm = url
                                val type = queryparm.getQueryParameter("type")
                                if(!type.isNullOrEmpty()) {
                                    naverLoginType = type
                                }
                            } catch (e: java.lang.Exception) {
                                Log.e("CustomWebViewClient", e.toString())
                            }

                            val callback =
                                NaverLoginCallback(this)

                            val authenticationCallback =
                                NaverAuthCallback(
                                    callback, this
                                )


                            if (NaverLoginHolder.applicationContext == null) NaverLoginHolder.applicationContext = context!!.applicationContext

                            // 1: 초기화 필요, 2~4: 토큰 상태
                            val clientId = NaverTokenStore.getClientId()
                            val loginState = if (clientId.isNullOrEmpty()) {
                                1
                            } else {
                                val naverClientSecret = SecurePrefs.instance.getString("CLIENT_SECRET")
                                if (naverClientSecret.isNullOrEmpty()) {
                                    1
                                } else {
                                    val accessToken = NaverTokenStore.getAccessToken()
                                    val refreshToken = NaverTokenStore.getRefreshToken()
                                    if (!accessToken.isNullOrEmpty()) 4
                                    else if (!refreshToken.isNullOrEmpty()) 3
                                    else 2
                                }
                            }

                            // Only state 1 stops with a toast. States 2, 3 and 4 all follow the
                            // same path: they register the callback in the holder and open the
                            // OAuth bridge activity with the current orientation.
                            if( loginState == 1 ) {
                                Toast.makeText(context!!.applicationContext,"SDK 초기화가 필요합니다.",Toast.LENGTH_SHORT).show()
                            }else {
                                NaverLoginHolder.loginCallback = authenticationCallback
                                val orientation =
                                    context!!.resources.configuration.orientation
                                val it = Intent(context, NidOAuthBridgeActivity::class.java)
                                it.putExtra("orientation", orientation)
                                context.startActivity(it)
                                if (context is Activity) (context as Activity).overridePendingTransition(
                                    0,
                                    0
                                )
                            }
                            return true
                        }

                        "clearNotification" -> {
                            // Removes every notification this app has posted. With a null context
                            // the cast throws, and the empty catch absorbs that.
                            try {
                                val notificationManager: NotificationManager =
                                    context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                                notificationManager.cancelAll()
                            } catch (e: java.lang.Exception) {
                            }
                            return true
                        }
                        "closeWebViewV2" ->{
                            // Closes the screen only when it is a SubWebActivity; closeWebView
                            // below behaves the same.
                            if (context is SubWebActivity) {
                                (context as BaseActivity).finish()
                            }
                            return true
                        }

                        "brightnessMax" -> {
                            // Only the exact value ON boosts brightness. A missing toggle, "on" or
                            // "OFF" all clear savedBrightnessUrl and restore the level.
                            if (url.getQueryParameter("toggle") == "ON") {
                                brightnessMaxOn = true
                                view?.url?.let { savedBrightnessUrl = it }
                                applyLowBrightnessQr(true)
                            } else {
                                savedBrightnessUrl = ""
                                applyLowBrightnessQr(false)
                            }
                            return true
                        }

                        "showShortsDetail" -> {
                            val actIntent = Intent(context, ShortsActivity::class.java)
                            val sctenId = url.getQueryParameter("ctenId")
                            var isScrap = url.getQueryParameter("isScrap")
                            // Any non-empty isScrap value counts as true, so isScrap=N is also
                            // passed as true; a missing ctenId is put in the extra as null.
                            val bScrap = !isScrap.isNullOrEmpty()

                            // When the shared flag is set, it is cleared and the current screen is
                            // finished before the shorts screen opens; the cast needs a
                            // SubWebActivity.
                            if (AppFlags.active) {
                                AppFlags.active = false
                                (context as SubWebActivity).finish()
                            }

                            actIntent.putExtra("INTENT_SHORTS_ID", sctenId)
                            actIntent.putExtra("INTENT_SHORTS_IS_SCRAP", bScrap)
                            context?.startActivity(actIntent)
                            (context as BaseActivity).overridePendingTransition(0, 0)
                            return true
                        }
                        "openBarcodePage"->{
                            val it = Intent(context, BarcodeScanActivity::class.java)
                            context?.startActivity(it)
                            return true
                        }
                        "requestInAppReview" -> {
                            // Asks a subscriber to start the in-app review through event type 6.
                            EventBus.getDefault().post(EventMessage(6, 0))
                            return true
                        }
                        "closeWebView"-> {
                            if (context is SubWebActivity) {
                                (context as BaseActivity).finish()
                            }
                            return true
                        }
                        "openBrowser"->{//외부 브라우저 호출용
                            try {
                                // Hands the url query parameter to an external viewer. A missing
                                // parameter makes Uri.parse throw, and a URL no app can open
                                // throws ActivityNotFoundException; both only get logged.
                                val inputUrl = url
                                val openUrl = inputUrl.getQueryParameter("url")
                                val intent = Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(openUrl)
                                )
                                context?.startActivity(intent)
                            } catch (e: java.lang.Exception) {
                                Log.e("CustomWebViewClient", e.toString())
                            }
                            return true
                        }
                        "showAuthLogin"->{ //인증 생체인증
                            val queryparm = url
                            val type = queryparm.getQueryParameter("type")

                            if( context != null ){
                                // With no biometrics enrolled, the user is first sent to enrolment
                                // (API 30 and above, strong biometrics or device credential) or to
                                // security settings. The prompt below is still shown in every
                                // case.
                                val iCode = BiometricManager.from(context).canAuthenticate()
                                if( iCode == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED ){ //생체정보 등록
                                    try {
                                        val enrollIntent = if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                            Intent( Settings.ACTION_BIOMETRIC_ENROLL)
                                                .apply {
                                                    putExtra(
                                                        Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED,
                                                        BIOMETRIC_STRONG or DEVICE_CREDENTIAL
                                                    )
                                                }
                                        } else Intent(Settings.ACTION_SECURITY_SETTINGS)
                                        context.startActivity(enrollIntent)
                                    }catch (e: Exception){
                                        context.startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS))
                                    }
                                }

                                val executor = ContextCompat.getMainExecutor(context)

                                // BiometricCallback receives the WebView and the type query
                                // parameter, so any result it reports goes back to the page.
                                val callback = BiometricCallback(context, view, type)

                                val promptInfo = BiometricPrompt.PromptInfo.Builder()
                                    .setTitle("생체 정보로 인증해주세요")
                                    .setConfirmationRequired(false)
                                    .setAllowedAuthenticators(BIOMETRIC_STRONG or DEVICE_CREDENTIAL)
                                    .build()

                                // The prompt accepts strong biometrics or the device credential
                                // and needs no confirmation tap; it requires a BaseActivity host.
                                BiometricPrompt(context as BaseActivity, executor, callback)
                                    .authenticate(promptInfo)
                            }

                            return true
                        }

                        "appPushOff" -> {
                            // Records the push setting as N; appPushOn below records Y.
                            AnalyticsLogger.setPushEnabled(context,"N")
                            return true
                        }

                        "appPushOn" -> {
                            AnalyticsLogger.setPushEnabled(context,"Y")
                            return true
                        }

                        "isPushAlarmOn" -> {
                            // Answers the page by calling window.isPushAlarmResult with Y or N.
                            // Result callbacks 9 and 10 tell the two answers apart. Without a
                            // WebView the call is skipped, but the URL is still consumed.
                            if( context != null && NotificationManagerCompat.from(context).areNotificationsEnabled() ) {
                                if( view == null ) return true
                                val resultCallback: EvaluateResultCallback = EvaluateResultCallback(9)
                                view.evaluateJavascript("window.isPushAlarmResult('Y')",resultCallback)

                            }else {
                                if( view == null ) return true
                                val resultCallback: EvaluateResultCallback = EvaluateResultCallback(10)
                                view.evaluateJavascript("window.isPushAlarmResult('N')",resultCallback)
                            }
                            return true
                        }
                        else -> {
                        }

                    }
                }

                // For intent: URLs, a parse failure lets the WebView try the URL. Otherwise the
                // target app starts, and when it is missing the user goes to a store page. The
                // branch returns true even when the context is null and nothing was launched.
                if (proto == "intent") {
                    // Intent 스킴 처리 분기
                    val targetIntent: Intent
                    try {
                        targetIntent = parseBrowsableIntent(it)
                    } catch (e: URISyntaxException) {
                        // Intent 분석 실패시
                        return false
                    }
                    if (context != null) {
                        try {
                            context.startActivity(targetIntent)
                        } catch (e: ActivityNotFoundException) {
                            // 스킴에 해당하는 앱이 없는경우 market 실행
                            var marketURI: Uri?
                            val packageName = targetIntent.getPackage()
                            // The store page is for the intent's package when one is named. A
                            // link-share intent with no package goes to the messenger app's store
                            // page. Any other missing app returns false to the WebView.
                            if (packageName != null && !packageName.isBlank()) {
                                // packageName이 지정된 경우
                                marketURI = Uri.parse("market://details?id=$packageName")
                                intent =
                                    Intent(Intent.ACTION_VIEW, marketURI)
                            } else if (it.startsWith("intent:kakaolink://send")) {
                                // 카카오링크는 카카오톡 마켓 페이지로 이동
                                marketURI = Uri.parse("market://details?id=com.kakao.talk")
                                intent =
                                    Intent(Intent.ACTION_VIEW, marketURI)
                            } else {
                                // 그외 케이스는 웹뷰에서 처리
                                return false
                            }
                            // 마켓 인텐트 생성 및 실행
                            intent.addCategory(Intent.CATEGORY_DEFAULT)
                            context.startActivity(intent)
                        }
                    }

                    return true
                }

                // sms: opens a compose screen and tel: opens the dialer with the number filled in,
                // without calling. Launch failures are ignored and the URL is consumed.
                if (it.startsWith("sms:")) {
                    try {
                        val intent = Intent(Intent.ACTION_SENDTO)
                        intent.setData(Uri.parse(it))
                        context?.startActivity(intent)
                    } catch (ignored: java.lang.Exception) {
                    }

                    return true
                } else if (it.startsWith("tel:")) {
                    try {
                        val intent = Intent(Intent.ACTION_DIAL)
                        intent.setData(Uri.parse(it))
                        context?.startActivity(intent)
                    } catch (ignored: java.lang.Exception) {
                    }

                    return true
                } else if (!it.contains("http")) {
                    intent = parseBrowsableIntent(it)
                    try {
                        context?.startActivity(intent)
                    } catch (ignored: ActivityNotFoundException) {
                    }
                    return true
                } else if (it.contains("https://www.barobill.co.kr")) {
                    intent = parseBrowsableIntent(it)
                    context?.startActivity(intent)
                    return true
                }
                // Other URLs with a scheme, such as https on a host other than the configured one,
                // return false and load inside the WebView.
                return false
            }
        }

        // Reached only when the request or its URL is null.
        return super.shouldOverrideUrlLoading(view, request)
    }

    /** QR 설정 여부에 따라 밝기 복원 */
    fun applyQrSetting(enableQrBoost: Boolean) {
        // Posts BrightnessRunnable with mode 0 after 100 ms only when the caller asks for the
        // boost, brightnessMaxOn is set and the QR preference is on. Every other combination posts
        // mode 1 at once.
        val window = window
        val prefs = PreferenceStore.getInstance()
        val qrSetting = prefs.getBoolean("PREF_QR_SETTING", false)

        if (enableQrBoost && brightnessMaxOn && qrSetting) {
            Handler(Looper.getMainLooper()).postDelayed(BrightnessRunnable(window, 0), 100)
        } else if (qrSetting) {
            Handler(Looper.getMainLooper()).post(BrightnessRunnable(window, 1))
        } else {
            Handler(Looper.getMainLooper()).post(BrightnessRunnable(window, 1))
        }
    }

    /**
     * Changes brightness only for an Activity context whose system brightness string compares
     * below "0.75". For example, 150 out of 255 gives 0.588, formatted "0.6", which is below and
     * proceeds; 200 gives "0.8", which is not. If reading the value fails, the empty string also
     * compares below.
     */
    private fun applyLowBrightnessQr(enableQrBoost: Boolean) {
        if (context is Activity) {
            val activity = context as Activity
            var brightness = ""
            try {
                val window = activity.window
                val layoutParams = window.attributes
                val brightnValue = Settings.System.getInt(
                    activity.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS
                )
                // Divides the system value (0 to 255) by 255. The *100/100 cancels out, leaving a
                // fraction rounded to one decimal.
                val roundedBrightness = "%.1f".format(
                    (brightnValue / 255.0) * 100 / 100
                ).toDouble()
                "%.1f".format(roundedBrightness / 100).toDouble()
                brightness = roundedBrightness.toString()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (brightness < "0.75") {
                val window = window
                val prefs = PreferenceStore.getInstance()
                val qrSetting = prefs.getBoolean("PREF_QR_SETTING", false)
                // Inside this branch the boost needs both the argument and the QR preference, and
                // brightnessMaxOn is not consulted.
                if (enableQrBoost && qrSetting) {
                    Handler(Looper.getMainLooper()).postDelayed(BrightnessRunnable(window, 0), 100)
                } else {
                    Handler(Looper.getMainLooper()).post(BrightnessRunnable(window, 1))
                }
            }
        }
    }

    /** assets에서 폰트를 읽어일 Base64 → WebFont 스타일로 주입 */
    private fun injectFont(webView: WebView?, fontName: String) {
        // Only the two known names inject anything. Each reads its base64 asset, wraps it in an
        // @font-face rule with a woff2 data URL and appends a style element to document.head; any
        // other name does nothing.
        if( fontName == "PretendardVariable" ) {
            val fontBase64 = readFontBase64(fontName)
            // An empty asset skips injection, so no style element is added for that font.
            if (fontBase64 == "") return // 내용이 없으면 주입 생략
            val js = "var fontstyle = document.createElement('style');" +
                    "fontstyle.type = 'text/css';" +
                    "fontstyle.innerHTML = `@font-face { font-family: 'Pretendard'; font-weight: 45 920; font-style: normal; font-display: swap; src: url('data:font/woff2;base64,$fontBase64'); unicode-range: U+1100-11FF, U+3130-318F, U+A960-A97F, U+AC00-D7A3, U+D7B0-D7FF, U+0041-005A, U+0061-007A, U+0030-0039;}`;" +
                    "document.head.appendChild(fontstyle);"
            webView?.evaluateJavascript(js, null)
        }else if(fontName=="Daisofont" ) {
            val fontBase64 = readFontBase64(fontName)
            if (fontBase64 == "") return
            val js = "var fontstyle = document.createElement('style');" +
                "fontstyle.type = 'text/css';" +
                "fontstyle.innerHTML = `@font-face { font-family: 'Daisofont'; font-weight: lighter; font-display: swap; src: url('data:font/woff2;base64,$fontBase64');}`;" +
                "document.head.appendChild(fontstyle);"
            webView?.evaluateJavascript(js, null)
        }

    }


    /** assets/[fontName].base64 파일 읽기 */
    private fun readFontBase64(fontName: String): String {
        // A null context yields an empty string, which injectFont treats as no font. A missing
        // asset file makes open throw IOException to the caller.
        val ctx = context ?: return ""
        return BufferedReader(InputStreamReader(ctx.assets.open("$fontName.base64"))).use { it.readText().trim() }
    }

    /** intent: URI를 브라우저에서 열 수 있는 인텐트로 변환 */
    private fun parseBrowsableIntent(uri: String): Intent {
        // Parses intent: syntax and adds the BROWSABLE category. Clearing the component and
        // selector makes the system resolve the target from action, data and categories, which
        // limits it to activities that accept browsable intents. Bad syntax throws
        // URISyntaxException.
        val parsed = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME)
        parsed.addCategory(Intent.CATEGORY_BROWSABLE)
        parsed.setComponent(null)
        parsed.setSelector(null)
        return parsed
    }

    /**
     * JvmField exposes DEFAULT_FLAG to Java as a plain static field with value 0; nothing in this
     * class reads it.
     */
    companion object {
        @JvmField
        val DEFAULT_FLAG = 0
    }
}
