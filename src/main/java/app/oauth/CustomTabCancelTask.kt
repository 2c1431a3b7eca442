package app.oauth

import com.navercorp.nid.oauth.activity.NidOAuthCustomTabActivity
import kotlinx.coroutines.delay

/**
 * 0.5초 후 사용자 취소 결과를 전달하는 Task.
 */
class CustomTabCancelTask(
    val activity: NidOAuthCustomTabActivity
) {

    /**
     * Must run in a coroutine. Cancelling it during the delay means no result is sent.
     */
    public suspend fun invokeSuspend() {
        /**
         * 0.5초 딜레이 후, J0이 설정되지 않은 경우에만
         * "user_cancel" 결과를 전달한다.
         */
        delay(500)

        if (!activity.J0) {
            activity.r(null, "user_cancel", "user_cancel")
        }
    }
}
