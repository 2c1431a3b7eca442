package app.shorts.ui2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p2_2;

import app.compare.ItemHolder;
import app.res.IdRes;

/**
 * Holds one hashtag row. The frame layout is the click target, and the text view shows the tag
 * label.
 */
public final class HashtagViewHolder extends ItemHolder {
    public final FrameLayout hashtagLayout;
    public final TextView hashtagView;

    public static final int VIEW_TYPE;

    public HashtagViewHolder(View itemView) {
        super(itemView);
        Object hashtagLayout = itemView.findViewById(IdRes.short_hashtag_layout);
        p2_2.j("itemView.findViewById(R.id.short_hashtag_layout)", hashtagLayout);
        this.hashtagLayout = (FrameLayout) hashtagLayout;

        Object hashtagView = itemView.findViewById(IdRes.short_hashtag);
        p2_2.j("itemView.findViewById(R.id.short_hashtag)", hashtagView);
        this.hashtagView = (TextView) hashtagView;
    }

    static {
        VIEW_TYPE = 0;
    }
}
