/*
 * Shows a short toast built from a custom layout, with the message in its toastMessage text view,
 * anchored along the bottom edge.
 */
package app.util

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.dortador.wipoint.R

/**
 * The app's custom toast (layout daiso_toast). The compiled code called it as w0_2.R, in a file of
 * merged library internals that stays out of the build; this is its showToast.
 */
object ToastUtils {
    @JvmStatic
    fun showToast(context: Context, message: String) {
        val inflater = LayoutInflater.from(context)

        // Inflated without a parent, so the layout's root layout parameters are not applied.
        val layout = inflater.inflate(R.layout.daiso_toast, null)
        // The layout must contain a TextView with this id; otherwise the cast fails and no toast
        // is shown.
        val text = layout.findViewById<View>(R.id.toastMessage) as TextView
        text.text = message
        val toast = Toast(context)
        toast.duration = Toast.LENGTH_SHORT
        // Shown at the bottom across the full width, with no offset.
        toast.setGravity(Gravity.BOTTOM or Gravity.FILL_HORIZONTAL, 0, 0)
        toast.view = layout
        // Each call inflates a fresh view, and the toast keeps that view.
        toast.show()
    }
}
