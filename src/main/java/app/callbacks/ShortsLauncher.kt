/*
 * Opens ShortsActivity for shortsId with the scrap flag false after a 200 ms suspend, first
 * clearing AppFlags.enabled and finishing the activity when that flag is set.
 */
package app.callbacks

import android.content.Intent
import app.net.AppFlags
import com.dortador.wipoint.activity.MainActivity
import com.dortador.wipoint.activity.ShortsActivity
import com.dortador.wipoint.activity.SubWebActivity
import kotlinx.coroutines.delay

class ShortsLauncher(private val activity: MainActivity, private val shortsId: String) {
    suspend fun launch() {
        delay(200L)
        val isScrap = false
        if (AppFlags.enabled) {
            AppFlags.enabled = false
            (activity as SubWebActivity).finish()
        }
        val shortsIntent = Intent(activity, ShortsActivity::class.java)
        shortsIntent.putExtra("INTENT_SHORTS_ID", shortsId)
        shortsIntent.putExtra("INTENT_SHORTS_IS_SCRAP", isScrap)
        activity?.startActivity(shortsIntent)
        // Zero resources turn off the transition animation.
        activity.overridePendingTransition(0, 0)
    }
}
