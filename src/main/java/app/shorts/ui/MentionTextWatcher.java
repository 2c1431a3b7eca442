/*
 * TextWatcher on the comment EditText that drives the mention search and the send icon.
 * afterTextChanged starts a debounced DelayedInputTask when the whole text is a mention prefix,
 * and resets mention paging when the text is cleared. It always records the text in pendingKey, so
 * the delayed task can tell whether it is stale. When a deletion reduces the text to "@" plus
 * nickName, onTextChanged wipes the mention in one step. It raises suppressed first, so the text
 * changes it causes do not start a search.
 */
package app.shorts.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.tasks.TaskRunner;
import app.res.DrawableRes;
import app.ui.DelayedFlag;

import kotlin.jvm.internal.Intrinsics;

import java.util.regex.Pattern;

public final class MentionTextWatcher implements TextWatcher, DelayedFlag {

    /**
     * While true, onTextChanged returns at once and afterTextChanged starts no mention search. The
     * send icon and pendingKey are still updated.
     */
    public boolean suppressed;
    public final ShortCommentFragment fragment;
    public final ImageView sendIcon;

    public MentionTextWatcher(ShortCommentFragment fragment, ImageView sendIcon) {
        this.fragment = fragment;
        this.sendIcon = sendIcon;
    }

    /** suppressed, as the posted TaskRunner 0xD clears it. */
    @Override
    public boolean isSet() {
        return suppressed;
    }

    @Override
    public void setSet(boolean set) {
        this.suppressed = set;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String string = String.valueOf(s);
        if (string.length() > 0 && !this.suppressed) {
            this.fragment.getClass();
            boolean isEmailLike = false;
            // The patterns are anchored with ^ and $, so the whole text must be the mention. It
            // can be "@" alone, "@" followed by one or more Hangul syllables, or "@" followed by
            // at least two ASCII letters. For example, "@ab" matches, while "@a", "@a1" and "hi
            // @ab" do not.
            if (!Intrinsics.areEqual(string, "@")) {
                Pattern compile = Pattern.compile("^@[\uac00-\ud7a3]+$");
                Intrinsics.checkNotNullExpressionValue(compile, "compile(pattern)");
                if (compile.matcher(string).matches()) {
                    isEmailLike = true;
                } else {
                    Pattern compile2 = Pattern.compile("^@[a-zA-Z]{2,}$");
                    Intrinsics.checkNotNullExpressionValue(compile2, "compile(pattern)");
                    if (compile2.matcher(string).matches()) {
                        isEmailLike = true;
                    }
                }
            } else {
                isEmailLike = true;
            }
            if (isEmailLike) {
                ShortCommentFragment shortCommentFragment = this.fragment;
                shortCommentFragment.mentionPage = 1;
                shortCommentFragment.wasScrolled = false;
                shortCommentFragment.mentionAdapter.clearItems();
                // removeCallbacksAndMessages(null) cancels every pending callback on mainHandler,
                // so only the last matching keystroke within debounceDelayMs triggers a lookup.
                shortCommentFragment.mainHandler.removeCallbacksAndMessages(null);
                shortCommentFragment.mainHandler.postDelayed(new DelayedInputTask(string, 0, shortCommentFragment), shortCommentFragment.debounceDelayMs);
            }
        }
        // Clearing the text resets paging and empties the mention list but does not cancel a task
        // that is already posted. That task's pendingKey check then fails, because pendingKey is
        // set to the empty text below.
        if (string.length() == 0) {
            ShortCommentFragment shortCommentFragment2 = this.fragment;
            shortCommentFragment2.mentionPage = 1;
            shortCommentFragment2.wasScrolled = false;
            shortCommentFragment2.mentionAdapter.clearItems();
        }
        this.sendIcon.setImageResource(string.length() == 0 ? DrawableRes.short_send_icon_gray : DrawableRes.short_send_icon_active);
        // Assigned after the post. The delayed task runs later and compares its captured text with
        // this value.
        this.fragment.pendingKey = string;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (this.suppressed) {
            return;
        }
        String text = s != null ? s.toString() : "";
        ShortCommentFragment fragment = this.fragment;
        // When deletion (before > 0) shrinks the text to exactly "@" plus the chosen nickName,
        // the whole mention is cleared in one step.
        if (fragment.nickName.length() > 0 && Intrinsics.areEqual(text, "@" + fragment.nickName) && before > 0) {
            // Set before setText("") because that call re-enters this watcher; the nested
            // callbacks see the flag and skip their mention handling.
            this.suppressed = true;
            ShortCommentFragment shortCommentFragment = this.fragment;
            EditText editText = shortCommentFragment.editText;
            if (editText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("editText");
                throw null;
            }
            editText.setText("");
            EditText editText2 = shortCommentFragment.editText;
            if (editText2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("editText");
                throw null;
            }
            if (editText2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("editText");
                throw null;
            }
            editText2.setSelection(editText2.getText().length());
            // The stored mention is forgotten, so later text is no longer compared against the old
            // nickName.
            shortCommentFragment.nickName = "";
            shortCommentFragment.mbNo = "";

            View view = shortCommentFragment.editText;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("editText");
                throw null;
            }
            // The flag is cleared from a posted task, so it stays raised until the current watcher
            // callbacks have returned.
            view.post(new TaskRunner(13, this));
        }
        if (text.length() == 0) {
            View view2 = this.fragment.mentionLayout;
            if (view2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mentionLayout");
                throw null;
            }
            // 0 is View.VISIBLE, so the list is cleared only when the mention layout was showing.
            if (view2.getVisibility() == 0) {
                View view3 = this.fragment.mentionLayout;
                if (view3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mentionLayout");
                    throw null;
                }
                view3.setVisibility(View.GONE);
                this.fragment.mentionAdapter.clearItems();
            }
        }
    }
}
