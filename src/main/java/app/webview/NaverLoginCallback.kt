/*
 * Turns a Naver profile map into a NAVER_LOGIN_SUCC EventMessage on the default EventBus, keyed by
 * LoginEventKey, so that subscribers can handle the login.
 */
package app.webview

import app.event.EventMessage
import app.event.LoginEventKey
import com.dortador.wipoint.activity.ReplyModeResolver
import org.greenrobot.eventbus.EventBus

/** Receives the signed-in Naver profile and posts NAVER_LOGIN_SUCC with it and the page's login type. */
class NaverLoginCallback(private val client: CustomWebViewClient) {

    fun onSuccess(profile: Map<String, String>) {
        val data = HashMap<LoginEventKey, Any>()
        // A missing profile field becomes "", so every key is always present in the posted data.
        data[LoginEventKey.KEY_NAVER_CI] = profile["ci"] ?: ""
        data[LoginEventKey.KEY_NAVER_ID] = profile["id"] ?: ""
        data[LoginEventKey.KEY_NAVER_NAME] = profile["name"] ?: ""
        data[LoginEventKey.KEY_NAVER_MOBILE] = profile["mobile"] ?: ""
        data[LoginEventKey.KEY_NAVER_BIRTH_YEAR] = profile["birthyear"] ?: ""
        data[LoginEventKey.KEY_NAVER_BIRTH_DAY] = profile["birthday"] ?: ""
        // Read when the post happens, so it carries whatever value the client holds at the moment
        // the login completes.
        data[LoginEventKey.KEY_NAVER_PARAM] = client.naverLoginType
        EventBus.getDefault().post(EventMessage(ReplyModeResolver.EventCode.NAVER_LOGIN_SUCC, data))
    }
}
