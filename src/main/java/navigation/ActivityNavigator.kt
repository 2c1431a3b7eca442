/*
 * A Kotlin object, so one instance per process holds cartPath. Header code checks
 * useDefaultCartUrl before it reads getCartPath. The other methods restyle the cart text, finish
 * the hosting activity, or pass a URL to AnalyticsLogger.open.
 */
package navigation

import android.app.Activity
import android.content.Context
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.analytics.AnalyticsLogger
import app.event.EventMessage
import app.res.FontRes
import com.dortador.wipoint.view.HeaderView

/** What HeaderView and CategoryWebActivity hand on: the cart badge, the shorts back, opening pages. */
object ActivityNavigator {
    /** The cart path when one is set; the header's default cart link is used otherwise. */
    private var cartPath = ""

    /** A login reaching the category screen binds the header's cart badge again. */
    fun handleEvent(activity: Activity, event: EventMessage, headerView: HeaderView) {
        headerView.applyCartFont()
    }

    fun bindCartView(context: Context, tvCart: TextView) {
        // ResourcesCompat.getFont can return null; setting a null typeface leaves the TextView on
        // its default font.
        tvCart.typeface = ResourcesCompat.getFont(context, FontRes.pretendardbold)
    }

    /** Back on the shorts page closes the screen that shows it. */
    fun backFromShorts(context: Context) {
        (context as? Activity)?.finish()
    }

    /**
     * Decided only by the length of cartPath; any non-empty path makes the header use getCartPath
     * instead.
     */
    fun useDefaultCartUrl(): Boolean = cartPath.isEmpty()

    fun getCartPath(): String = cartPath

    fun openUrl(context: Context, url: String?) {
        // The url is passed through unchanged, null included; AnalyticsLogger decides how to
        // handle it.
        AnalyticsLogger.open(context, url)
    }
}
