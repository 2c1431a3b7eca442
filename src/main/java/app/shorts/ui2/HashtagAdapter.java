/*
 * Shows a list of hashtags as tappable rows. Each row reads "#" plus the tag name, with only the
 * "#" in the red colour, and its click listener carries the URL-encoded tag name. The list passed
 * in is the backing data, and item ids equal positions.
 */
package app.shorts.ui2;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import com.dortador.wipoint.data.vo.CtenHshTagList;

import app.callbacks.ActionClickListener;
import app.compare.ItemAdapter;
import app.compare.ItemHolder;
import app.res.ColorRes;
import app.res.LayoutRes;

import androidx.core.content.ContextCompat;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public final class HashtagAdapter extends ItemAdapter {
    /**
     * Backing list used without copying; its size is the item count.
     */
    public final ArrayList<CtenHshTagList> hashtags;

    public HashtagAdapter(ArrayList<CtenHshTagList> hashtags, RecyclerView recyclerView) {
        this.hashtags = hashtags;
        enableStableIds();
    }

    @Override
    public int getItemCount() {
        return this.hashtags.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public final void onBindViewHolder(ItemHolder holder, int i) {
        try {
            HashtagViewHolder viewHolder = (HashtagViewHolder) holder;
            this.getItemCount();
            Object nextItem = this.hashtags.get(i);
            Intrinsics.checkNotNullExpressionValue(nextItem, "itemList[position]");
            CtenHshTagList item = (CtenHshTagList) nextItem;
            // UTF-8 form encoding turns a space into "+", so "a b" becomes "a+b"; a null tag name
            // throws NullPointerException here.
            String encoded = URLEncoder.encode(item.getHshTagNm(), "UTF-8");
            // The display text uses the raw name, while the listener gets the encoded one.
            String description = '#' + item.getHshTagNm();
            SpannableString spannable = new SpannableString(description);
            Context context = viewHolder.itemView.getContext();
            int colorRed = ColorRes.daiso_red;
            int color = ContextCompat.getColor(context, colorRed);
            ForegroundColorSpan fc = new ForegroundColorSpan(color);
            // Span 0 to 1 covers only the leading "#"; 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so
            // text inserted at either edge does not take the colour.
            spannable.setSpan(fc, 0, 1, 33);
            viewHolder.hashtagView.setText(spannable);

            // The listener is rebuilt on every bind, so a recycled row never keeps the previous
            // tag's value.
            ActionClickListener listener = new ActionClickListener(viewHolder, 4, encoded);
            viewHolder.hashtagLayout.setOnClickListener(listener);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported on the platform, so this path is not expected to run;
            // rethrow throws the original exception as it is.
            throw rethrow(e);
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        Context context = recyclerView.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        int hashtagItem = LayoutRes.hashtag_item;
        View view = inflater.inflate(hashtagItem, recyclerView, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new HashtagViewHolder(view);
    }

    // Rethrows a checked exception unchanged, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so the cast does nothing at run time and the same object is thrown; the
        // RuntimeException return type lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
