/*
 * Keeps a horizontal drag inside a RecyclerView away from its parents. The stored kind and target
 * are not read, and only the scroll state matters.
 */
package app.recycler;

import androidx.recyclerview.widget.RecyclerView;

/** Kind 1, on a short's goods row: while the row is dragged sideways the page pager does not take the gesture. */
public final class GoodsScrollListener extends RecyclerView.OnScrollListener {
    public final int kind;
    public final Object target;

    public GoodsScrollListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // True only while dragging, so settling or idle hands interception back up the parent
        // chain.
        recyclerView.getParent().requestDisallowInterceptTouchEvent(newState == RecyclerView.SCROLL_STATE_DRAGGING);
    }
}
