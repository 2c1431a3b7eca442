/*
 * A full-screen dialog for typing a barcode by hand. Construction inflates the layout, resolves
 * its required child views through bindViews and sets the content view. It then pads the text
 * field, attaches listeners to the location and back buttons, and schedules two delayed
 * ShowKeyboardRunnable tasks that focus the field and open the keyboard. onStart turns on the
 * bottom animation, and dismiss turns it off before closing and then hides the keyboard. A null
 * context throws at construction because of the `!!`.
 */
package app.barcode

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBindings
import app.binding.DialogBinding
import app.callbacks.ActionClickListener
import app.listeners.IndexedClickListener
import app.util.TextFormatter
import com.dortador.wipoint.R
import com.dortador.wipoint.activity.BarcodeScanActivity

class BarcodeDirectDialog(context: BarcodeScanActivity?, activity: BarcodeScanActivity?) :
    Dialog(context!!, R.style.FullScreenDialog) {
    val binding: DialogBinding

    val activity: BarcodeCallback?

    override fun dismiss() {
        // Clearing the animations before super.dismiss means the window closes without the bottom
        // animation that onStart set.
        window?.setWindowAnimations(0)
        super.dismiss()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden using the decor view's window token, so this works on the window
        // that was just dismissed.
        imm.hideSoftInputFromWindow(window?.decorView?.windowToken, 0)
    }

    override fun onStart() {
        super.onStart()
        window?.setWindowAnimations(R.style.BottomAnimation)
    }

    /**
     * Looks up four required children in a fixed order, and id always holds the one last looked
     * up, so the exception names the first missing view: if barcode_editText is absent, id stays
     * R.id.barcode_editText.
     */
    private fun bindViews(view: View): DialogBinding {
        var id: Int = R.id.barcode_back_btn
        val barcode_back_btn = ViewBindings.findChildViewById<Button>(view, id)
        if (barcode_back_btn != null) {
            id = R.id.barcode_editText
            val barcode_editText = ViewBindings.findChildViewById<EditText>(view, id)
            if (barcode_editText != null) {
                id = R.id.btn_location
                val btn_location = ViewBindings.findChildViewById<Button>(view, id)
                if (btn_location != null) {
                    id = R.id.direct_background
                    val direct_background = ViewBindings.findChildViewById<LinearLayout>(view, id)
                    if (direct_background != null) {
                        // The inflated root must be a RelativeLayout, or this cast throws
                        // ClassCastException.
                        return DialogBinding(
                            view as RelativeLayout,
                            barcode_back_btn,
                            barcode_editText,
                            btn_location,
                            direct_background,
                            18
                        )
                    }
                }
            }
        }
        val missingId = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    init {
        // binding is assigned before setContentView, because the content view comes from
        // binding.getRoot().
        binding = bindViews(layoutInflater.inflate(R.layout.dialog_barcode_direct, null, false))
        setContentView(binding.getRoot())
        this.activity = activity
        val editText = binding.view2 as EditText
        editText.setPadding(TextFormatter.dpToPx(16.0), 0, TextFormatter.dpToPx(16.0), 0) // 좌우 padding 16dp 설정
        val locationBtn = binding.view3 as Button
        locationBtn.setOnClickListener(ActionClickListener(this, 7, binding))
        val backBtn = binding.view1 as Button
        backBtn.setOnClickListener(IndexedClickListener(5, this))
        // Keyboard opening is tried twice, at 100 ms and at 300 ms, and each try focuses the field
        // before showing. Handler() binds to the current thread's Looper, so construction has to
        // happen on a thread that has one.
        Handler().postDelayed(ShowKeyboardRunnable(this, 0), 100)
        Handler().postDelayed(ShowKeyboardRunnable(this, 1), 300)
    }
}
