/*
 * Looks up the subviews of a goods row once, at construction, and keeps them in public fields. The
 * tag product adapter and click listeners use these fields to set text and images and to toggle
 * tags and chips without repeated lookups. Each lookup passes a Kotlin null check, so a layout
 * missing one of these ids fails when the holder is created, with a message naming the id. The
 * holder also keeps the adapter that created it.
 */
package app.shorts.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import app.compare.ItemHolder;
import app.res.IdRes;

/**
 * Rows are made per inflated item view; CartClickListener reads itemView from this holder for its
 * context and dialogs.
 */
public final class GoodsViewHolder extends ItemHolder {
    public final TextView nameView;
    public final TextView priceView;
    public final TextView unitView;
    public final ImageView imageView;
    /**
     * The tappable cart icon whose click leads to the add-to-cart flow.
     */
    public final ImageView cartButton;
    public final LinearLayout container;
    public final LinearLayout bestLayout;
    /**
     * The three overlay tags below are separate layouts, each shown or hidden on its own.
     */
    public final RelativeLayout restockTag;
    public final RelativeLayout adultTag;
    public final RelativeLayout soldOutTag;

    /**
     * The chip row and the four chips after it, one layout each so any mix can be visible.
     */
    public final LinearLayout chipLayout;
    public final RelativeLayout newChip;
    public final RelativeLayout pickupChip;
    public final RelativeLayout onlyChip;
    public final RelativeLayout appChip;
    /**
     * The creating adapter, kept so listeners can reach its context and state from a holder.
     */
    public final TagProductAdapter adapter;

    /**
     * Set to 0 in the static block, the same value HashtagViewHolder uses.
     */
    public static final int VIEW_TYPE;

    public GoodsViewHolder(TagProductAdapter goodsItemAdapter, View view) {
        super(view);
        this.adapter = goodsItemAdapter;

        View goodsNameView = view.findViewById(IdRes.goodsName);
        // The check throws on a null result, so the cast below only runs for a view that exists.
        Intrinsics.checkNotNullExpressionValue(goodsNameView, "itemView.findViewById<TextView>(R.id.goodsName)");
        TextView vTextView = (TextView) goodsNameView;

        View g_Layout = view.findViewById(IdRes.goodsPrice);
        Intrinsics.checkNotNullExpressionValue(g_Layout, "itemView.findViewById<TextView>(R.id.goodsPrice)");
        // The casts assume the layout's widget types; a different type at an id throws
        // ClassCastException at creation.
        TextView priceText = (TextView) g_Layout;

        View r_Layout = view.findViewById(IdRes.goodsUnit);
        Intrinsics.checkNotNullExpressionValue(r_Layout, "itemView.findViewById<TextView>(R.id.goodsUnit)");
        TextView unitText = (TextView) r_Layout;

        View textView = view.findViewById(IdRes.goodsImage);
        Intrinsics.checkNotNullExpressionValue(textView, "itemView.findViewById<ImageView>(R.id.goodsImage)");
        ImageView imgView = (ImageView) textView;

        View imgView2 = view.findViewById(IdRes.goodsCart);
        Intrinsics.checkNotNullExpressionValue(imgView2, "itemView.findViewById(R.id.goodsCart)");
        ImageView cartImage = (ImageView) imgView2;

        View container = view.findViewById(IdRes.goodsContainer);
        Intrinsics.checkNotNullExpressionValue(container, "itemView.findViewById(R.id.goodsContainer)");
        LinearLayout containerLayout = (LinearLayout) container;

        View lnBestView =  view.findViewById(IdRes.goodsBest);
        Intrinsics.checkNotNullExpressionValue(lnBestView, "itemView.findViewById(R.id.goodsBest)");
        LinearLayout bestLinear = (LinearLayout) lnBestView;

        View restockView = view.findViewById(IdRes.tag_restock);
        Intrinsics.checkNotNullExpressionValue(restockView, "itemView.findViewById(R.id.tag_restock)");
        RelativeLayout restockLayout = (RelativeLayout) restockView;

        View adltView = view.findViewById(IdRes.tag_adult);
        Intrinsics.checkNotNullExpressionValue(adltView, "itemView.findViewById(R.id.tag_adult)");
        RelativeLayout adultLayout = (RelativeLayout) adltView;

        View soldOutView = view.findViewById(IdRes.tag_sold_out);
        Intrinsics.checkNotNullExpressionValue(soldOutView, "itemView.findViewById(R.id.tag_sold_out)");
        RelativeLayout soldOutLayout = (RelativeLayout) soldOutView;

        View planView = view.findViewById(IdRes.tag_plan);
        Intrinsics.checkNotNullExpressionValue(planView, "itemView.findViewById(R.id.tag_plan)");
        RelativeLayout planLayout = (RelativeLayout) planView;

        View chipView = view.findViewById(IdRes.goods_chip_layout);
        Intrinsics.checkNotNullExpressionValue(chipView, "itemView.findViewById(R.id.goods_chip_layout)");
        LinearLayout chipLinear = (LinearLayout) chipView;

        View chip1View = view.findViewById(IdRes.goods_chip_isNew);
        Intrinsics.checkNotNullExpressionValue(chip1View, "itemView.findViewById(R.id.goods_chip_isNew)");
        RelativeLayout newChipLayout = (RelativeLayout) chip1View;

        View chip2View = view.findViewById(IdRes.goods_chip_pkupDdcatYn);
        Intrinsics.checkNotNullExpressionValue(chip2View, "itemView.findViewById(R.id.goods_chip_pkupDdcatYn)");
        RelativeLayout pickupChipLayout = (RelativeLayout) chip2View;

        View chip3View = view.findViewById(IdRes.goods_chip_onlyOnlYn);
        Intrinsics.checkNotNullExpressionValue(chip3View, "itemView.findViewById(R.id.goods_chip_onlyOnlYn)");
        RelativeLayout onlyChipLayout = (RelativeLayout) chip3View;

        View appChipView = view.findViewById(IdRes.goods_chip_isApp);
        Intrinsics.checkNotNullExpressionValue(appChipView, "itemView.findViewById(R.id.goods_chip_isApp)");
        RelativeLayout appChipLayout = (RelativeLayout) appChipView;

        // Fields are assigned only after every lookup has passed, so a failing lookup creates no
        // half-filled holder.
        this.nameView = vTextView;
        this.priceView = priceText;
        this.unitView = unitText;
        this.imageView = imgView;
        this.cartButton = cartImage;
        this.container = containerLayout;
        this.bestLayout = bestLinear;
        this.restockTag = restockLayout;
        this.adultTag = adultLayout;
        this.soldOutTag = soldOutLayout;
        this.chipLayout = chipLinear;
        this.newChip = newChipLayout;
        this.pickupChip = pickupChipLayout;
        this.onlyChip = onlyChipLayout;
        this.appChip = appChipLayout;
    }

    static {
        // Assigned in the static initializer, so it is set once when the class loads.
        VIEW_TYPE = 0;
    }
}
