/*
 * Builds the comment input bar at the bottom of a BottomSheetDialog once it is shown, and hands
 * its views to a ShortCommentFragment. onShow inflates comment_input, adds it to the sheet's
 * Material container and stores the views in the fragment's fields. A missing or empty stored
 * USER_NO shows only an underlined login button, wired to CommentInputClickListener mode 1.
 * Otherwise the text field, send button, close banner and mention list are set up with modes 2, 3
 * and 4, a MentionTextWatcher and a PagingScrollListener.
 */
package app.shorts.ui

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.res.IdRes
import app.res.LayoutRes
import app.res.StringIds
import app.tasks2.DispatchTask
import com.google.android.material.R as MaterialR
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.sensor.PrefsStore

/**
 * mBottomSheet provides the inflater and mFragment receives the views. Both are nullable here, but
 * they are asserted with !! in onShow, so a null throws NullPointerException there.
 */
internal class CommentInputShowListener(
    private val mBottomSheet: BottomSheetDialog?,
    private val mFragment: ShortCommentFragment?
) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        // The cast throws ClassCastException if this listener is attached to any other kind of
        // dialog.
        val bottomSheetDialog: BottomSheetDialog? = dialog as BottomSheetDialog
        val coordinator: CoordinatorLayout? = bottomSheetDialog!!.findViewById(MaterialR.id.coordinator)
        val container: FrameLayout? = bottomSheetDialog.findViewById(MaterialR.id.container)
        // The layout is inflated with no parent, so its root layout params are dropped; the params
        // built below supply them instead.
        val inputContainer: View =
            mBottomSheet!!.layoutInflater.inflate(LayoutRes.comment_input, null)
        inputContainer.setFitsSystemWindows(true)

        val inputParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        // This pins the bar to the bottom of the FrameLayout container, at full width and its own
        // height.
        inputParams.gravity = Gravity.BOTTOM
        inputContainer.layoutParams = inputParams
        container!!.addView(inputContainer)
        // The task is posted, so DispatchTask runs from the view's message queue after this method
        // returns and the addView above has taken effect.
        inputContainer.post(DispatchTask(coordinator, 29, container))
        // These three views are assigned whatever the login state. editText, mentionLayout and
        // mentionView are assigned only in the logged-in branch, and mode 1, the only mode wired
        // in the login branch, reads none of them.
        mFragment!!.commentStatus =
            inputContainer.findViewById<View>(IdRes.short_comment_input_status) as TextView
        mFragment.closeBanner =
            inputContainer.findViewById<View>(IdRes.short_comment_input_close) as ImageView
        mFragment.editLayout =
            inputContainer.findViewById<View>(IdRes.short_comment_edit_layout) as LinearLayout
        if (PrefsStore.getInstance()
                .getString("USER_NO", "")
                .length <= 0
        ) {
            val loginBtn: TextView =
                inputContainer.findViewById<View>(IdRes.short_comment_login) as TextView
            val text: String = mFragment.getString(StringIds.short_comment_login)
            val spannableString = SpannableString(text)
            val start: Int = spannableString.indexOf("로그인")
            // The underline covers three characters from the first match of the substring, and 33
            // is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. The resource text must contain the substring,
            // because otherwise indexOf gives -1 and setSpan throws.
            spannableString.setSpan(UnderlineSpan(), start, start + 3, 33)
            loginBtn.setText(spannableString)
            loginBtn.visibility = View.VISIBLE
            loginBtn.setOnClickListener(
                CommentInputClickListener(
                    mFragment,
                    1
                )
            )
        } else {
            (inputContainer.findViewById<View>(IdRes.short_comment_text_layout) as FrameLayout)
                .visibility = View.VISIBLE
            val sendButton: ImageView =
                inputContainer.findViewById<View>(IdRes.short_comment_input_send) as ImageView
            mFragment.editText =
                inputContainer.findViewById<View>(IdRes.short_comment_edit) as EditText
            mFragment.mentionLayout =
                inputContainer.findViewById<View>(IdRes.short_mention_layout) as ConstraintLayout
            sendButton.setOnClickListener(
                CommentInputClickListener(
                    mFragment,
                    2
                )
            )
            mFragment.closeBanner.setOnClickListener(
                CommentInputClickListener(
                    mFragment,
                    3
                )
            )
            mFragment.mentionView = inputContainer.findViewById<View>(IdRes.short_mention_view) as RecyclerView
            val linearLayoutManager = LinearLayoutManager(mFragment.context)
            mFragment.mentionView.layoutManager = linearLayoutManager
            // The adapter comes from the fragment, so it must exist before the sheet is shown. The
            // LinearLayoutManager built from the context lists mentions vertically.
            mFragment.mentionView.adapter = mFragment.mentionAdapter
            mFragment.mentionView.setBackgroundColor(Color.parseColor("#E6FFFFFF"))
            mFragment.mentionView.addOnScrollListener(PagingScrollListener(mFragment, 0))

            val closeImage: ImageView =
                inputContainer.findViewById<View>(IdRes.short_mention_close) as ImageView
            closeImage.setOnClickListener(
                CommentInputClickListener(
                    mFragment,
                    4
                )
            )
            mFragment.editText.addTextChangedListener(
                MentionTextWatcher(
                    mFragment,
                    sendButton
                )
            )

            // 이 값이 true이면 바로 키보드가 올라오도록 한다.
            if (mFragment.isWrite == true) {
                // Focus is requested first because showSoftInput acts on a focused view.
                // SHOW_IMPLICIT marks the request as not made directly by the user.
                mFragment.editText.requestFocus()
                val imm = mFragment.editText.context
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(mFragment.editText, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }

}
