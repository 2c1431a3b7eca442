/*
 * Builds everything in init from dialog_custom, so a caller only has to show it, as g0_2 does on
 * back.
 */
package app.barcode

import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.callbacks.ActionClickListener
import app.res.IdRes
import app.res.LayoutRes
import com.dortador.wipoint.activity.MainActivity

/**
 * Asks before the app closes from the main screen (dialog_custom). As in ConfirmDialog's callers, btn_ok
 * (the close look) dismisses and btn_cancel (the confirm look) quits through ActionClickListener 2.
 */
class ExitDialog(activity: MainActivity) : Dialog(activity) {
    init {
        setContentView(LayoutRes.dialog_custom)
        // Only the message is shown; the title is hidden.
        findViewById<TextView>(IdRes.tv_title).visibility = View.GONE
        findViewById<TextView>(IdRes.tv_contents).text = "앱을 종료하시겠습니까?"
        findViewById<Button>(IdRes.btn_ok).setOnClickListener { dismiss() }
        // The listener is given this dialog and the main activity, with kind 2 choosing the quit
        // action.
        findViewById<Button>(IdRes.btn_cancel).setOnClickListener(ActionClickListener(this, 2, activity))
    }
}
