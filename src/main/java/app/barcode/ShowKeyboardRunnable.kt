/*
 * Focuses the barcode dialog's text field and shows the keyboard in two stages. Modes 0 and 1
 * request focus and then post a follow-up runnable with mode 2 or 3 to the field's queue. That way
 * the show request runs after focus has been handled. Any other mode asks InputMethodManager to
 * show the keyboard implicitly.
 */
package app.barcode

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

class ShowKeyboardRunnable(dialog: BarcodeDirectDialog, mode: Int) : Runnable {
    val dialog: BarcodeDirectDialog
    override fun run() {
        var imm: InputMethodManager
        // 0, 1: 입력창에 포커스를 준 뒤 키보드 표시를 예약한다. 그 외: 키보드를 표시한다.
        when (mode) {
            0 -> {
                (dialog.binding.view2 as EditText).requestFocus()
                (dialog.binding.view2 as EditText).post(
                    ShowKeyboardRunnable(
                        dialog, 2
                    )
                )
            }
            1 -> {
                (dialog.binding.view2 as EditText).requestFocus()
                (dialog.binding.view2 as EditText).post(
                    ShowKeyboardRunnable(
                        dialog, 3
                    )
                )
            }
            // Modes 2 and 3 show the keyboard in the same way.
            2 -> {
                imm =
                    dialog.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(dialog.binding.view2 as EditText, InputMethodManager.SHOW_IMPLICIT)
            }
            else -> {
                imm =
                    dialog.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(dialog.binding.view2 as EditText, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }

    val mode: Int

    init {
        this.dialog = dialog
        this.mode = mode
    }
}
