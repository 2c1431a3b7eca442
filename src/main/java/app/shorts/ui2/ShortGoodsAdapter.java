/*
 * Shows the products tagged on a short as RecyclerView rows. onCreateViewHolder inflates
 * short_goods_item into a ShortGoodsViewHolder tied to this adapter. onBindViewHolder fills that
 * holder from the CtenTagPdList at the position: a resized product image loaded with Glide, a
 * comma-grouped price, a formatted name and a heart icon chosen from getZzimYn. Taps on the image
 * and the text area go to ShortsClickListener, and taps on the heart go to ActionClickListener.
 */
package app.shorts.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsLogger;
import app.callbacks.ActionClickListener;
import app.camera.ImageUrlBuilder;
import app.res.DrawableRes;
import app.res.LayoutRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import kotlin.jvm.internal.Intrinsics;
import com.dortador.wipoint.data.vo.CtenTagPdList;

import java.util.ArrayList;
import java.util.regex.Pattern;

import app.compare.ItemHolder;
import app.compare.ItemAdapter;

public final class ShortGoodsAdapter extends ItemAdapter {

    public final ShortsActionListener callback;
    /**
     * Elements are cast to CtenTagPdList when bound. The list is kept by reference, so the
     * caller's later changes show up at the next count or bind.
     */
    public final ArrayList items;

    public ShortGoodsAdapter(ShortsActionListener callback, ArrayList arrayList) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.callback = callback;
        this.items = arrayList;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(ItemHolder viewHolder, int position) {
        ShortGoodsViewHolder shortGoodsViewHolder = (ShortGoodsViewHolder) viewHolder;
        Object obj = this.items.get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "items[position]");
        CtenTagPdList ctenTagPdList = (CtenTagPdList) obj;
        String atchFileUrl = ctenTagPdList.getPdAtchFileUrl();
        Intrinsics.checkNotNull(atchFileUrl);
        // Appends a fixed resize suffix unless the URL already contains a resize segment, so a URL
        // with its own resize options keeps them and gets no second suffix. A null URL has already
        // thrown at the check above.
        if (!atchFileUrl.contains("/dims/resize/")) {
            atchFileUrl = atchFileUrl + "/dims/resize/100/quality/90";
        }
        String pdPrc = ctenTagPdList.getPdPrc();
        if (pdPrc != null) {
            // Inserts a comma after each digit that is followed by whole three-digit groups up to
            // the end of the string. For example, "1234567" becomes "1,234,567" and "999" is
            // unchanged. A price ending in a non-digit gets no commas, because the lookahead must
            // reach the end.
            Pattern compile = Pattern.compile("(\\d)(?=(\\d{3})+$)");
            Intrinsics.checkNotNullExpressionValue(compile, "compile(pattern)");
            pdPrc = compile.matcher(pdPrc).replaceAll("$1,");
            Intrinsics.checkNotNullExpressionValue((Object) pdPrc, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
        } else {
            pdPrc = "";
        }
        shortGoodsViewHolder.priceText.setText(pdPrc);
        String exhPdNm = ctenTagPdList.getExhPdNm();
        // A null product name leaves the text view with null text, and AnalyticsLogger.formatName
        // is not called.
        shortGoodsViewHolder.nameText.setText(exhPdNm != null ? AnalyticsLogger.formatName(exhPdNm) : null);
        // The filled heart is shown only when getZzimYn is exactly "Y"; null or any other value
        // gives the outline icon.
        shortGoodsViewHolder.heartIcon.setImageResource(Intrinsics.areEqual(ctenTagPdList.getZzimYn(), "Y") ? DrawableRes.short_heart_fill_20 : DrawableRes.short_heart_20);
        // Listeners are set again on every bind, replacing those left from the view's previous
        // item. The image and the content area get ShortsClickListener with 0 and 1, built on the
        // holder's adapter.
        ShortsClickListener shortsClickListener = new ShortsClickListener(shortGoodsViewHolder.adapter, 0);
        ImageView imageView = shortGoodsViewHolder.imageView;
        imageView.setOnClickListener(shortsClickListener);
        shortGoodsViewHolder.contentLayout.setOnClickListener(new ShortsClickListener(shortGoodsViewHolder.adapter, 1));
        // The heart listener captures this row's CtenTagPdList, so it acts on the item bound now.
        shortGoodsViewHolder.heartLayout.setOnClickListener(new ActionClickListener(shortGoodsViewHolder, 6, ctenTagPdList));
        ((RequestBuilder) Glide.with(shortGoodsViewHolder.itemView.getContext()).load(ImageUrlBuilder.build(atchFileUrl)).centerCrop()).into(imageView);
    }

    @Override
    public final ItemHolder onCreateViewHolder(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        // attachToRoot is false because RecyclerView adds the view itself; the parent is still
        // passed so the layout params from the XML apply.
        View inflate = LayoutInflater.from(recyclerView.getContext()).inflate(LayoutRes.short_goods_item, recyclerView, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        return new ShortGoodsViewHolder(this, inflate);
    }
}
