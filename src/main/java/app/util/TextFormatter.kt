/*
 * Static helpers the screens call from Java: bar colours for the window, mention highlighting in
 * comment text, dp-to-pixel conversion and thousands grouping of numbers.
 */
package app.util

import android.app.Activity
import android.content.res.Resources
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.Window
import androidx.core.content.ContextCompat
import com.dortador.wipoint.R

/** Window setup shared by the screens, and text formatting. */
object TextFormatter {
    /** A white status bar with dark icons. */
    @JvmStatic fun setStatusBarColor(activity: Activity) {
        activity.window.statusBarColor = Color.WHITE
        // Assigning the flag here replaces every other system UI flag with this single one.
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    @JvmStatic fun configure(activity: Activity) = setStatusBarColor(activity)

    /**
     * Comment text as shown: its mention token ("#{{member}}", as ShortCommentFragment.replaceMention
     * writes it) becomes "@name" in the mention colour. Text without a token, or no name, is kept.
     */
    @JvmStatic fun format(text: String, name: String?): SpannableString {
        // Only the first token is replaced. For "Hi #{{member}}" with name "Kim", the result is
        // "Hi @Kim", coloured from index 3 to index 7.
        val match = Regex("#\\{\\{[^}]*\\}\\}").find(text)
        if (match == null || name == null) return SpannableString(text)
        val mention = "@$name"
        val out = SpannableString(text.replaceRange(match.range, mention))
        out.setSpan(ForegroundColorSpan(Color.parseColor("#FF674E")), match.range.first,
            match.range.first + mention.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return out
    }

    @JvmStatic fun setNavigationBar(window: Window, activity: Activity) {
        window.navigationBarColor = ContextCompat.getColor(activity, R.color.navigation_bar_color)
    }

    @JvmStatic fun configureWindow(window: Window, activity: Activity) = setNavigationBar(window, activity)

    /**
     * Uses the system display density and truncates the result: 10.5 dp at density 2.75 is 28.875,
     * which gives 28.
     */
    @JvmStatic fun dpToPx(dp: Double): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

    /** A whole number with thousands separators ("12345" gives "12,345"); other text is kept, null gives "". */
    @JvmStatic fun formatPrice(value: String?): String =
        value?.toLongOrNull()?.let { String.format(java.util.Locale.US, "%,d", it) } ?: (value ?: "")

    @JvmStatic fun formatCount(value: String?): String = formatPrice(value)
}
