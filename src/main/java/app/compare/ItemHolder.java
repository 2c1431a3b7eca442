/*
 * Abstract base for this adapter's rows that only passes the row view up to
 * RecyclerView.ViewHolder.
 */
package app.compare;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The holder of ItemAdapter rows; the code also names it BaseViewHolder, ItemViewHolder and d1_2. */
public abstract class ItemHolder extends RecyclerView.ViewHolder {

    public ItemHolder(View itemView) {
        super(itemView);
    }
}
