/*
 * Opens ShortsActivity for shortsId after a 200 ms suspend, passing the caller's isScrap as the
 * scrap extra; when AppFlags.enabled is set, it is cleared and the current activity finished
 * first.
 */
package app.callbacks

import android.content.Intent
import app.net.AppFlags
import com.dortador.wipoint.activity.MainActivity
import com.dortador.wipoint.activity.ShortsActivity
import com.dortador.wipoint.activity.SubWebActivity
import kotlinx.coroutines.delay

class ShortsScrapLauncher(private val activity: MainActivity, private val shortsId: String, private val isScrap: Boolean) {
    suspend fun launch() {
        delay(200L)
        val scrapExtra = isScrap
        if (AppFlags.enabled) {
            AppFlags.enabled = false
            (activity as SubWebActivity).finish()
        }

        val intent = Intent(activity, ShortsActivity::class.java)
        intent.putExtra("INTENT_SHORTS_ID", shortsId)
        intent.putExtra("INTENT_SHORTS_IS_SCRAP", scrapExtra)
        activity?.startActivity(intent)
        // Zero resources turn off the opening animation.
        activity.overridePendingTransition(0, 0)
    }
}
