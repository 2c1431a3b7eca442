/*
 * Reports the item count and current position of a ViewPager2 held as a plain ViewGroup. The pager
 * is cast on every call, so passing any other ViewGroup fails only when one of these methods runs.
 */
package app.ui.widgets;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class PagerStateReader implements Pager {
	public final PagerAttacher owner;
	public final ViewGroup/*ViewPager2*/ pager;
	public Object tag;

	public PagerStateReader(
		final PagerAttacher owner,
		final ViewGroup/*ViewPager2*/ pager
	) {
		this.owner = owner;
		this.pager = pager;
	}

	@Override
	public final int getItemCount() {
		final RecyclerView.Adapter<?> adapter = ((ViewPager2) pager).getAdapter();
		// A pager with no adapter yet counts as zero items.
		return adapter != null
			? adapter.getItemCount()
			: 0;
	}

	@Override
	public final int getCurrentPosition() {
		return ((ViewPager2) pager).getCurrentItem();
	}
}
