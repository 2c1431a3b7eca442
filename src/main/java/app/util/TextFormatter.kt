package app.util

import android.app.Activity
import android.content.res.Resources
import android.graphics.Color
import android.view.View
import android.view.Window
import androidx.core.content.ContextCompat
import com.dortador.wipoint.R

/** Window setup shared by the screens, and text formatting. */
object TextFormatter {
    /** A white status bar with dark icons. */
    @JvmStatic fun setStatusBarColor(activity: Activity) {
        activity.window.statusBarColor = Color.WHITE
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    @JvmStatic fun configure(activity: Activity) = setStatusBarColor(activity)

    @JvmStatic fun setNavigationBar(window: Window, activity: Activity) {
        window.navigationBarColor = ContextCompat.getColor(activity, R.color.navigation_bar_color)
    }

    @JvmStatic fun configureWindow(window: Window, activity: Activity) = setNavigationBar(window, activity)

    @JvmStatic fun dpToPx(dp: Double): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

    /** A whole number with thousands separators ("12345" gives "12,345"); other text is kept, null gives "". */
    @JvmStatic fun formatPrice(value: String?): String =
        value?.toLongOrNull()?.let { String.format(java.util.Locale.US, "%,d", it) } ?: (value ?: "")

    @JvmStatic fun formatCount(value: String?): String = formatPrice(value)
}
