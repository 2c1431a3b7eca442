/*
 * Finds the hashtag row's clickable frame and text view once, at construction, for HashtagAdapter
 * to fill and wire on each bind.
 */
package app.shorts.ui2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import app.compare.ItemHolder;
import app.res.IdRes;

public final class HashtagViewHolder extends ItemHolder {
    public final FrameLayout hashtagLayout;
    public final TextView hashtagView;

    public static final int VIEW_TYPE;

    public HashtagViewHolder(View itemView) {
        super(itemView);
        Object hashtagLayout = itemView.findViewById(IdRes.short_hashtag_layout);
        // Fails at creation if the inflated layout lacks either id, with a message naming the id.
        Intrinsics.checkNotNullExpressionValue(hashtagLayout, "itemView.findViewById(R.id.short_hashtag_layout)");
        this.hashtagLayout = (FrameLayout) hashtagLayout;

        Object hashtagView = itemView.findViewById(IdRes.short_hashtag);
        Intrinsics.checkNotNullExpressionValue(hashtagView, "itemView.findViewById(R.id.short_hashtag)");
        this.hashtagView = (TextView) hashtagView;
    }

    static {
        // Set once when the class loads; GoodsViewHolder uses the same value.
        VIEW_TYPE = 0;
    }
}
