/*
 * Handles taps from the comment input of a ShortCommentFragment, using one listener class whose
 * behaviour is chosen by the mode passed at construction. Mode 0 dismisses the fragment, mode 1
 * opens SubWebActivity on a generated URL and then dismisses, mode 3 calls resetEditState, and any
 * other mode except 2 clears and hides the mention list. Mode 2 is the send path: it checks the
 * stored nickname, then the edit text, then asks ReplyModeResolver which kind of write is in
 * progress and shows a ConfirmDialog. It reads and writes the owner's editText, isEditing,
 * mentionAdapter and mentionLayout, so those must be assigned before a click arrives.
 */
package app.shorts.ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.barcode.ConfirmDialog
import app.callbacks.DialogDismissListener
import com.dortador.wipoint.activity.ReplyModeResolver
import app.res.StringIds
import app.callbacks.BaseWebActivity
import com.dortador.wipoint.activity.SubWebActivity
import app.util.RandomUtils
import app.camera.ImageUrlBuilder
import app.sensor.PrefsStore

/**
 * owner supplies the views and state read on click. mode picks the branch in onClick and is fixed
 * for the life of the listener, so each button gets its own instance.
 */
internal class CommentInputClickListener internal constructor(
    private val owner: ShortCommentFragment,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // This is declared once and reassigned by whichever branch builds a dialog; no branch
        // reads it after showing it.
        var dialog: ConfirmDialog
        when (mode) {
            // Mode 0 only dismisses and resets no state.
            0 -> owner.dismiss()
            1 -> {
                val context = owner.context
                // The URL is rebuilt on every tap from a fresh 22-character random string, so two
                // taps open two different URLs.
                val url: String =
                    ImageUrlBuilder.build(RandomUtils.randomString(22))
                try {
                    val intent = Intent(context, SubWebActivity::class.java)
                    intent.putExtra(
                        "INTENT_URL_LINK",
                        url
                    )
                    // If the context is null, startActivity is skipped and the cast on the next
                    // line throws. A context that is not a BaseWebActivity also throws there. Both
                    // cases are caught and only printed.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context?.startActivity(intent)
                    (context as BaseWebActivity).overridePendingTransition(0, 0)
                } catch (e: Exception) {
                    System.out.print(e.message)
                }
                // This runs whether or not the launch succeeded, so a failed start still closes
                // the fragment.
                owner.dismiss()
            }
            2 -> {
                // A missing or empty NICK_NAME stops the send before the text is looked at. The
                // user sees only the profile-registration prompt, and both of its buttons use
                // DialogDismissListener, with codes 15 and 16.
                if (PrefsStore.getInstance()
                        .getString("NICK_NAME", "")
                        .length <= 0
                ) {
                    dialog = ConfirmDialog(
                        owner.requireContext(),
                        "",
                        owner.requireContext().getString(StringIds.shorts_profile_register)
                    )
                    dialog.setConfirmButton(
                        DialogDismissListener(dialog, 15),
                        dialog.context.getString(StringIds.dialog_close)
                    )
                    dialog.setCancelButton(
                        DialogDismissListener(dialog, 16),
                        dialog.context.getString(StringIds.dialog_confirm)
                    )
                    dialog.show()
                } else {
                    // Empty input returns silently with no dialog. Text made only of whitespace,
                    // such as three spaces, passes this check and reaches the blank-comment dialog
                    // in the else branch below.
                    if (owner.editText.text == null || owner.editText.text.length == 0) {
                        return
                    }
                    if (!owner.editText.text.isBlank()) {
                        // Each ordinal branch hides the keyboard, sets isEditing and shows a
                        // ConfirmDialog. The branches differ only in the message and in the pair
                        // of ButtonClickListener codes. An ordinal outside 0 to 3 falls through
                        // and nothing happens.
                        when (ReplyModeResolver.ordinal(owner.editMode)) {
                            0 -> {
                                // isEditing guards against a double submit. It is set to true just
                                // before the dialog is shown, so a further tap returns here for as
                                // long as it stays true.
                                if (owner.isEditing) {
                                    return
                                }
                                var imm =
                                    owner.editText.context
                                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                                // The keyboard is hidden through the edit text's own window token
                                // before the dialog appears over it.
                                imm.hideSoftInputFromWindow(
                                    owner.editText.windowToken,
                                    0
                                )
                                owner.isEditing = true
                                // The insert branch uses the dialog_comment_insert message with
                                // codes 5 and 6.
                                dialog = ConfirmDialog(
                                    owner.requireContext(),
                                    "",
                                    owner.requireContext().getString(StringIds.dialog_comment_insert)
                                )
                                dialog.setConfirmButton(
                                    ButtonClickListener(owner, dialog, 5),
                                    dialog.context.getString(StringIds.dialog_close)
                                )
                                dialog.setCancelButton(
                                    ButtonClickListener(owner, dialog, 6),
                                    dialog.context.getString(StringIds.dialog_confirm)
                                )
                                dialog.show()
                            }
                            2 -> {
                                if (owner.isEditing) {
                                    return
                                }
                                var imm =
                                    owner.editText.context
                                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                                imm.hideSoftInputFromWindow(
                                    owner.editText.windowToken,
                                    0
                                )
                                owner.isEditing = true
                                // The reply branch follows the same steps, using the reply-insert
                                // message and codes 7 and 8.
                                dialog = ConfirmDialog(
                                    owner.requireContext(),
                                    "",
                                    owner.requireContext()
                                        .getString(StringIds.dialog_comment_reply_insert)
                                )
                                dialog.setConfirmButton(
                                    ButtonClickListener(owner, dialog, 7),
                                    dialog.context.getString(StringIds.dialog_close)
                                )
                                dialog.setCancelButton(
                                    ButtonClickListener(owner, dialog, 8),
                                    dialog.context.getString(StringIds.dialog_confirm)
                                )
                                dialog.show()
                            }
                            1 -> {
                                if (owner.isEditing) {
                                    return
                                }
                                var imm =
                                    owner.editText.context
                                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                                imm.hideSoftInputFromWindow(
                                    owner.editText.windowToken,
                                    0
                                )
                                owner.isEditing = true
                                // Ordinal 1 uses the update message with codes 1 and 2.
                                dialog = ConfirmDialog(
                                    owner.requireContext(),
                                    "",
                                    owner.requireContext().getString(StringIds.dialog_comment_update)
                                )
                                dialog.setConfirmButton(
                                    ButtonClickListener(owner, dialog, 1),
                                    dialog.context.getString(StringIds.dialog_close)
                                )
                                dialog.setCancelButton(
                                    ButtonClickListener(owner, dialog, 2),
                                    dialog.context.getString(StringIds.dialog_confirm)
                                )
                                dialog.show()
                            }
                            3 -> {
                                if (owner.isEditing) {
                                    return
                                }
                                var imm =
                                    owner.editText.context
                                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                                imm.hideSoftInputFromWindow(
                                    owner.editText.windowToken,
                                    0
                                )
                                owner.isEditing = true
                                // This shows the same update message as ordinal 1, told apart only
                                // by codes 3 and 4 instead of 1 and 2.
                                dialog = ConfirmDialog(
                                    owner.requireContext(),
                                    "",
                                    owner.requireContext().getString(StringIds.dialog_comment_update)
                                )
                                dialog.setConfirmButton(
                                    ButtonClickListener(owner, dialog, 3),
                                    dialog.context.getString(StringIds.dialog_close)
                                )
                                dialog.setCancelButton(
                                    ButtonClickListener(owner, dialog, 4),
                                    dialog.context.getString(StringIds.dialog_confirm)
                                )
                                dialog.show()
                            }
                        }
                    } else {
                        // In the blank-text dialog, the first button is a DialogDismissListener
                        // with code 17 and the second is a ButtonClickListener with code 0.
                        // isEditing is not set on this path, so repeated taps each show a new
                        // dialog.
                        dialog = ConfirmDialog(
                            owner.requireContext(), "",
                            owner.requireContext().getString(StringIds.shorts_comment_blank)
                        )
                        dialog.setConfirmButton(
                            DialogDismissListener(dialog, 17),
                            dialog.context.getString(StringIds.dialog_close)
                        )
                        dialog.setCancelButton(
                            ButtonClickListener(owner, dialog, 0),
                            dialog.context.getString(StringIds.dialog_confirm)
                        )
                        dialog.show()
                    }
                }
            }
            // CommentInputShowListener gives mode 3 to the closeBanner view.
            3 -> owner.resetEditState()
            else -> {
                // Every mode other than 0 to 3 lands here, and CommentInputShowListener passes 4
                // for the mention close button. The adapter is cleared as well as the layout
                // hidden, so old items are gone when the list is shown again.
                owner.mentionAdapter.clearItems()
                owner.mentionLayout.visibility = View.GONE
            }
        }
    }

}
