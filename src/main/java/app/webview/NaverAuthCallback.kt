/*
 * Adapts the Naver SDK's login callback: success reads the stored profile and passes it on, while
 * failure and error both end in one log line.
 */
package app.webview

import android.util.Log
import com.navercorp.nid.oauth.OAuthLoginCallback
import oauth.bridge.NaverTokenStore

/** The Naver login's result: on success the signed-in account's profile goes to [callback]; failures are only logged. */
class NaverAuthCallback(private val callback: NaverLoginCallback, private val client: CustomWebViewClient) : OAuthLoginCallback {

    override fun onSuccess() {
        callback.onSuccess(NaverTokenStore.getProfile())
    }

    override fun onFailure(httpStatus: Int, message: String?) {
        Log.e("CustomWebViewClient", "naverLogin failure $httpStatus $message")
    }

    override fun onError(errorCode: Int, message: String?) {
        // Errors share the failure path, with the error code taking the place of the HTTP status
        // in the log.
        onFailure(errorCode, message)
    }
}
