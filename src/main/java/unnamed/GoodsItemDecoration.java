/*
 * Gives each item a right offset of space pixels unless it is the adapter's last item; the other
 * sides are left as given.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Spaces a short's goods cards: each card but the last keeps the given gap (px) on its right. */
public final class GoodsItemDecoration extends RecyclerView.ItemDecoration {
    public final int space;

    public GoodsItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // E.g. with 5 items, last is 4, so positions 0 to 3 get the gap and 4 gets none; with no
        // adapter, last is 0.
        int last = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount() - 1;
        outRect.right = position < last ? space : 0;
    }
}
