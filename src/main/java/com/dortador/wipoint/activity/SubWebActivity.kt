/*
 * Hosts one NestedWebView that loads the address from INTENT_URL_LINK, shows a GIF indicator, and
 * reacts to EventBus messages by finishing, updating loggedIn or calling JavaScript functions in
 * the page. onCreate builds the binding and then calls setupWebView, which installs fresh client
 * objects and loads the URL; onNewIntent calls setupWebView again so a new link replaces the page.
 * onPause and onResume forward to the WebView's own pause and resume and tell the client whether
 * the activity is in front. The subscriber is registered at the end of onCreate and unregistered
 * in onDestroy, so messages arrive only while the binding exists.
 */
package com.dortador.wipoint.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.WindowManager
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.g0_2
import app.analytics.AnalyticsLogger
import app.callbacks.BaseWebActivity
import app.callbacks.EvaluateResultCallback
import app.webview.CustomWebChromeClient
import app.webview.CustomWebViewClient
import com.bumptech.glide.Glide
import com.dortador.wipoint.web.NestedWebView
import app.tasks2.DispatchTask
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import binding.NonSearchProductBinding
import app.event.EventMessage
import app.event.LoginEventKey
import app.sensor.PrefsStore as PreferenceStore
import app.res.DrawableRes
import app.res.IdRes
import app.res.LayoutRes
import app.util.TextFormatter
import app.camera.ImageUrlBuilder
import util.UploadState
import androidx.viewbinding.ViewBindings
import java.util.HashMap
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class SubWebActivity : BaseWebActivity() {

    /**
     * Assigned only in onCreate when both required views are found; otherwise onCreate throws, and
     * every later method assumes it is set.
     */
    lateinit var binding : NonSearchProductBinding


    /**
     * Delivered on the main thread, which the WebView calls below need; ordinals not listed in the
     * when are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent( event: EventMessage) {
                     when (ReplyModeResolver.ordinalOf(event.type)) {
                    3 -> finish()
                    1 -> {
                             // Captured before handleLogin runs, so it reflects the logger's state
                             // prior to this event.
                             val a = AnalyticsLogger.wasLoggedIn()

                        if (!paused) {
                                AnalyticsLogger.handleLogin(this, event)
                        }

                        // Runs only while this activity still counts the user as logged out: the
                        // event 11 posted here carries that current false flag and is sent only
                        // when the logger's earlier state differs, then loggedIn becomes true.
                        if (!loggedIn) {
                            if (a != loggedIn) {
                                val data = HashMap<LoginEventKey, Any>()
                                data[LoginEventKey.KEY_LOGIN_FLAG] = loggedIn
                                EventBus.getDefault().post(EventMessage(11, data))
                            }

                            loggedIn = true
                        }
                    }
                    // Logout always posts event 11 with a false flag, even while paused; only the
                    // logger call is skipped when paused.
                    2 -> {
                        loggedIn = false
                        if (!paused) {
                            AnalyticsLogger.handleLogout(this)
                        }
                        val data = HashMap<LoginEventKey, Any>()
                        data[LoginEventKey.KEY_LOGIN_FLAG] = loggedIn
                        EventBus.getDefault().post(EventMessage(11, data))
                    }
                    // 5, the exhibition fetch, is MainActivity's (fetchExhibitionInfo); no code the
                    // app posts maps to it.
                    6 -> {
                        if (!paused) {
                            // Each as String cast throws if its key is missing or holds a
                            // non-String value, so the event must carry all seven entries.
                            val naverCI = event.data[LoginEventKey.KEY_NAVER_CI] as String
                            val naverId = event.data[LoginEventKey.KEY_NAVER_ID] as String
                            val naverName = event.data[LoginEventKey.KEY_NAVER_NAME] as String
                            val naverMobile = event.data[LoginEventKey.KEY_NAVER_MOBILE] as String
                            val naverBirthYear = event.data[LoginEventKey.KEY_NAVER_BIRTH_YEAR] as String
                            val naverBirthDay = event.data[LoginEventKey.KEY_NAVER_BIRTH_DAY] as String
                            val naverParam = event.data[LoginEventKey.KEY_NAVER_PARAM] as String

                            (binding.mainView as NestedWebView).evaluateJavascript("naverLoginSucc('Y',${JSONObject.quote(naverCI)},${JSONObject.quote(naverId)},${JSONObject.quote(naverName)},${JSONObject.quote(naverMobile)},${JSONObject.quote(naverBirthYear)},${JSONObject.quote(naverBirthDay)},${JSONObject.quote(naverParam)})", EvaluateResultCallback(6))
                        }
                    }
                    // Sent whether or not the activity is paused, unlike the login and provider
                    // branches.
                    9 -> {
                        (binding.mainView as NestedWebView).evaluateJavascript("requestFinishLogin('')", EvaluateResultCallback(7))
                    }
                }
            }

    /**
     * Starts true when a non-empty USER_NO is stored in preferences.
     */
    var loggedIn : Boolean =  PreferenceStore.getInstance().getString("USER_NO", "").isNotEmpty()

    /**
     * Registered on onBackPressedDispatcher, tied to this activity's lifecycle, every time
     * setupWebView runs.
     */
    val backPressedCallback = g0_2(this, 2)

    var url : String? = null
        set(value) {
            field = value
        }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
                val layoutInflater = this.layoutInflater
                val root = layoutInflater.inflate(LayoutRes.activity_sub_web, null, false)
                // Holds the ID being looked up, so the exception at the end names whichever view
                // was not found.
                var missingId = IdRes.nested_webview
                val nestedWebview = ViewBindings.findChildViewById(root, missingId) as NestedWebView?
        if (nestedWebview != null) {
                missingId = IdRes.progress
                val progress = ViewBindings.findChildViewById(root, missingId) as ImageView?
            if (progress != null) {
                this.binding =
                    NonSearchProductBinding(
                        root as RelativeLayout,
                        nestedWebview,
                        progress,
                        8
                    )

                setContentView(binding.root as RelativeLayout);
            TextFormatter.configure(this)

            // May be null, in which case setupWebView sets up the clients but loads nothing.
            url = this.getIntent().getStringExtra("INTENT_URL_LINK")

            setupWebView()

            Glide.with(this).asGif()
                .load(DrawableRes.progress)
                .into(binding.sideView as ImageView)

                            // Registration comes last and return skips the throw below; that throw
                            // is reached only when a view lookup failed.
                            EventBus.getDefault().register(this)
                return
            }
        }
            val missing: String = root.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $missing")
    }
        override fun onDestroy() {
                        super.onDestroy()
                        (binding.mainView as NestedWebView).destroy()
                        EventBus.getDefault().unregister(this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The URL is replaced only when the new intent carries the extra; otherwise the stored URL
        // is loaded again.
        if (intent != null && intent.hasExtra("INTENT_URL_LINK")) {
            url = intent.getStringExtra("INTENT_URL_LINK")
        }
        setupWebView()
    }

    override fun onPause() {
        super.onPause()

        webViewClient?.setResumed(false)
           try {
                        // Reflection invokes WebView.onPause on the view; any failure is printed
                        // and not rethrown, so onPause still completes.
                        Class.forName("android.webkit.WebView")
                            .getMethod("onPause").invoke(binding.mainView)
                    }catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
    }

    override fun onResume() {
        super.onResume()

        webViewClient?.setResumed(true)
            try  {
                Class.forName("android.webkit.WebView")
                    .getMethod("onResume").invoke(binding.mainView)
                        } catch (e: java.lang.Exception) {
                                e.printStackTrace()
            }

                // Resuming always leaves the upload flag false, both here and on the installed
                // client.
                if (UploadState.fileUploadEnabled) {
                                        UploadState.fileUploadEnabled = false
                                    }
            if ((binding.mainView as NestedWebView).webViewClient is CustomWebViewClient) {
                val some = (binding.mainView as NestedWebView).webViewClient as CustomWebViewClient
                some.setPendingUpload(false)
            }

    }

    override fun onStart() {
            super.onStart()
    }

    override fun onStop() {
            super.onStop()
    }

    /**
     * Walks back through the page's own history first and finishes only when there is none left.
     */
    fun goBackOrFinish() {
        if ((binding.mainView as NestedWebView).canGoBack()) {
            (binding.mainView as NestedWebView).goBack()
        } else {
            finish()
        }
    }

    var webViewClient: CustomWebViewClient? = null
    var webChromeClient: CustomWebChromeClient? =  null

    fun setupWebView() {
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // New client objects replace any earlier ones on each call, so moveRoute3 checks
        // pageLoaded on the newest client.
        webViewClient =  CustomWebViewClient(this)
        webChromeClient =  CustomWebChromeClient(this)

        val webView: WebView = binding.mainView as NestedWebView
        webView.setWebViewClient(webViewClient as CustomWebViewClient)
        (webView.webViewClient as CustomWebViewClient).window = getWindow()
        (webView.webViewClient as CustomWebViewClient).indicatorView = binding.sideView as ImageView
        webView.setWebChromeClient(webChromeClient as CustomWebChromeClient)

            // The stored URL is passed through ImageUrlBuilder.buildUrl before loading.
            url?.let { urlstring ->
                                               (binding.mainView as NestedWebView).loadUrl(ImageUrlBuilder.buildUrl(urlstring));
                                   }

            onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    // Waits until the page is loaded before asking it to move to the given route
    fun moveRoute3(path: String?)
    {
        val client = webViewClient
        if (client != null && client.pageLoaded) {
            // Skips the call when the WebView already shows that route, for example path "/a" with
            // the view's url equal to ImageUrlBuilder.baseUrl + "/a".
            if ((binding.mainView as NestedWebView).url != null &&
                (binding.mainView as NestedWebView).url == ImageUrlBuilder.baseUrl + path) {
                return
            }
            (binding.mainView as NestedWebView).evaluateJavascript("moveRoute(${JSONObject.quote(path!!)})", EvaluateResultCallback(8))
            return
        }
        // Otherwise the check is retried after 100 ms through DispatchTask on the current thread's
        // looper, and keeps being retried with no limit until the client reports the page loaded.
        Handler().postDelayed(DispatchTask(this, 28, path), 100L)
    }

    companion object {
                const val DEFAULT_FLAG = 0
    }
}
