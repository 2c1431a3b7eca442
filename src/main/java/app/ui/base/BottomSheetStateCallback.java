/*
 * Listens to a BottomSheetBehavior and copies its state into ShortCommentFragment on every change.
 */
package app.ui.base;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.shorts.ui.ShortCommentFragment;

/** The comment sheet's state callback (kind 2): keeps whether the sheet is fully open; a hidden sheet closes. */
public final class BottomSheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final int kind;
    public final ShortCommentFragment fragment;

    public BottomSheetStateCallback(int kind, ShortCommentFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        // Every other state, including dragging and settling, sets the flag to false, so it is
        // true only while the sheet rests expanded.
        fragment.isSheetExpanded = newState == BottomSheetBehavior.STATE_EXPANDED;
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            // A swipe that hides the sheet therefore closes the whole fragment rather than leaving
            // it open with nothing shown.
            fragment.dismiss();
        }
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
    }
}
