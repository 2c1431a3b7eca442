/*
 * Narrows RecyclerView's holder creation to a single-argument hook. The two-argument framework
 * method is final and drops the view type, so every row of a subclass comes from one factory.
 */
package app.compare;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The app's list adapter base; the code also names it BaseAdapter, f0_2 and CommentListAdapter.
 * Subclasses create their holders from the parent RecyclerView.
 */
public abstract class ItemAdapter extends RecyclerView.Adapter<ItemHolder> {

    public abstract ItemHolder onCreateViewHolder(RecyclerView parent);

    @Override
    public final ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView passes itself as parent, which makes this cast hold.
        return onCreateViewHolder((RecyclerView) parent);
    }

    /**
     * RecyclerView throws if stable ids change while observers are registered, so call this before
     * attaching the adapter.
     */
    public final void enableStableIds() {
        setHasStableIds(true);
    }

    public final void refresh() {
        notifyDataSetChanged();
    }
}
