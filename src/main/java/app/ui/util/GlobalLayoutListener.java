/*
 * Runs on every layout of the activity's window to detect the soft keyboard and moves the comment
 * sheet in response. It remembers the last answer, so the behavior's state is set only when that
 * answer changes.
 */
package app.ui.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.shorts.ui.ShortCommentFragment;

/**
 * The comment sheet's layout listener (kind 1) on the activity's window: the sheet opens fully while
 * the keyboard is up (so the input stays above it) and goes back to the fragment's sheetState when it
 * goes down. The keyboard counts as up when it covers more than 15% of the window.
 */
public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ShortCommentFragment fragment;
    public final int kind;
    public final BottomSheetBehavior behavior;
    private Boolean keyboardShown;

    public GlobalLayoutListener(ShortCommentFragment fragment, int kind, BottomSheetBehavior behavior) {
        this.fragment = fragment;
        this.kind = kind;
        this.behavior = behavior;
    }

    @Override
    public void onGlobalLayout() {
        View decorView = fragment.requireActivity().getWindow().getDecorView();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        int height = decorView.getHeight();
        // With a decor view 2000 px tall, 15% is 300 px. A visible frame ending at 1100 leaves 900
        // px covered, so the keyboard counts as up. A frame ending at 1900 leaves 100 px, so it
        // counts as down.
        boolean shown = height - rect.bottom > height * 0.15d;
        // keyboardShown starts null, so the first layout always sets a state.
        if (keyboardShown == null || keyboardShown != shown) {
            keyboardShown = shown;
            behavior.setState(shown ? BottomSheetBehavior.STATE_EXPANDED : fragment.sheetState);
        }
    }
}
