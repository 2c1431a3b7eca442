/*
 * Registered as enabled, so it takes every back press while it is attached.
 */
package androidx.fragment.app

import android.app.Activity
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import app.barcode.ExitDialog
import com.dortador.wipoint.activity.MainActivity
import com.dortador.wipoint.activity.SubWebActivity
import com.dortador.wipoint.R

/**
 * The screens' back key. Kind 1: the page goes back when it can; otherwise the main screen asks
 * before leaving (ExitDialog) and any other screen closes. Kind 2: SubWebActivity's back.
 */
class g0_2(private val activity: Activity, private val kind: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        when (kind) {
            // Kind 2 requires the activity to be a SubWebActivity.
            2 -> (activity as SubWebActivity).goBackOrFinish()
            else -> {
                // On a screen without nested_webview this is null, so web history is skipped and
                // the screen itself decides.
                val webView = activity.findViewById<WebView>(R.id.nested_webview)
                if (webView != null && webView.canGoBack()) {
                    webView.goBack()
                } else if (activity is MainActivity) {
                    ExitDialog(activity).show()
                } else {
                    activity.finish()
                }
            }
        }
    }
}
