/*
 * Links the comment list's scroll position to the sheet: each scroll change turns the behavior's
 * dragging on or off.
 */
package app.ui.scroll;

import androidx.core.widget.NestedScrollView;

import app.shorts.ui.ShortCommentFragment;

/** The comment sheet's scroll listener (kind 10): the sheet drags only while its list is scrolled to the top. */
public final class ScrollChangeListener implements NestedScrollView.OnScrollChangeListener {
    public final int kind;
    public final ShortCommentFragment fragment;

    public ScrollChangeListener(int kind, ShortCommentFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (fragment.bottomSheetBehavior != null) {
            // At scrollY 0 the sheet can be dragged. At scrollY 120 it cannot, so a downward swipe
            // scrolls the list back before it can move the sheet.
            fragment.bottomSheetBehavior.setDraggable(scrollY == 0);
        }
    }
}
