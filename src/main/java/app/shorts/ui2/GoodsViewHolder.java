package app.shorts.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p2_2;

import app.compare.ItemHolder;
import app.res.IdRes;

/**
 * Holds the views of one tagged-product row, looked up once so binding never searches the view
 * tree again. Every id must exist in the inflated layout, and each cast must match the widget type
 * declared there, or construction throws.
 */
public final class GoodsViewHolder extends ItemHolder {
    public final TextView nameView;
    public final TextView priceView;
    public final TextView unitView;
    public final ImageView imageView;
    public final ImageView cartButton;
    public final LinearLayout container;
    public final LinearLayout bestLayout;
    public final RelativeLayout restockTag;
    public final RelativeLayout adultTag;
    public final RelativeLayout soldOutTag;

    public final LinearLayout chipLayout;
    public final RelativeLayout newChip;
    public final RelativeLayout pickupChip;
    public final RelativeLayout onlyChip;
    public final RelativeLayout appChip;
    public final TagProductAdapter adapter;

    /**
     * Always 0. It is a fixed constant, not derived from the layout.
     */
    public static final int VIEW_TYPE;

    public GoodsViewHolder(TagProductAdapter goodsItemAdapter, View view) {
        super(view);
        this.adapter = goodsItemAdapter;

        // The lookups run before any field is assigned. A missing or mistyped view fails the
        // constructor before this holder can be used.
        View goodsNameView = view.findViewById(IdRes.goodsName);
        p2_2.j("itemView.findViewById<TextView>(R.id.goodsName)", goodsNameView);
        TextView vTextView = (TextView) goodsNameView;

        View g_Layout = view.findViewById(IdRes.goodsPrice);
        p2_2.j("itemView.findViewById<TextView>(R.id.goodsPrice)", g_Layout);
        TextView priceText = (TextView) g_Layout;

        View r_Layout = view.findViewById(IdRes.goodsUnit);
        p2_2.j("itemView.findViewById<TextView>(R.id.goodsUnit)", r_Layout);
        TextView unitText = (TextView) r_Layout;

        View textView = view.findViewById(IdRes.goodsImage);
        p2_2.j("itemView.findViewById<ImageView>(R.id.goodsImage)", textView);
        ImageView imgView = (ImageView) textView;

        // The cart button must be an ImageView or a subclass in the layout.
        View imgView2 = view.findViewById(IdRes.goodsCart);
        p2_2.j("itemView.findViewById(R.id.goodsCart)", imgView2);
        ImageView cartImage = (ImageView) imgView2;

        View container = view.findViewById(IdRes.goodsContainer);
        p2_2.j("itemView.findViewById(R.id.goodsContainer)", container);
        LinearLayout containerLayout = (LinearLayout) container;

        View lnBestView =  view.findViewById(IdRes.goodsBest);
        p2_2.j("itemView.findViewById(R.id.goodsBest)", lnBestView);
        LinearLayout bestLinear = (LinearLayout) lnBestView;

        View restockView = view.findViewById(IdRes.tag_restock);
        p2_2.j("itemView.findViewById(R.id.tag_restock)", restockView);
        RelativeLayout restockLayout = (RelativeLayout) restockView;

        View adltView = view.findViewById(IdRes.tag_adult);
        p2_2.j("itemView.findViewById(R.id.tag_adult)", adltView);
        RelativeLayout adultLayout = (RelativeLayout) adltView;

        View soldOutView = view.findViewById(IdRes.tag_sold_out);
        p2_2.j("itemView.findViewById(R.id.tag_sold_out)", soldOutView);
        RelativeLayout soldOutLayout = (RelativeLayout) soldOutView;

        View planView = view.findViewById(IdRes.tag_plan);
        p2_2.j("itemView.findViewById(R.id.tag_plan)", planView);
        RelativeLayout planLayout = (RelativeLayout) planView;

        View chipView = view.findViewById(IdRes.goods_chip_layout);
        p2_2.j("itemView.findViewById(R.id.goods_chip_layout)", chipView);
        LinearLayout chipLinear = (LinearLayout) chipView;

        View chip1View = view.findViewById(IdRes.goods_chip_isNew);
        p2_2.j("itemView.findViewById(R.id.goods_chip_isNew)", chip1View);
        RelativeLayout newChipLayout = (RelativeLayout) chip1View;

        View chip2View = view.findViewById(IdRes.goods_chip_pkupDdcatYn);
        p2_2.j("itemView.findViewById(R.id.goods_chip_pkupDdcatYn)", chip2View);
        RelativeLayout pickupChipLayout = (RelativeLayout) chip2View;

        View chip3View = view.findViewById(IdRes.goods_chip_onlyOnlYn);
        p2_2.j("itemView.findViewById(R.id.goods_chip_onlyOnlYn)", chip3View);
        RelativeLayout onlyChipLayout = (RelativeLayout) chip3View;

        View appChipView = view.findViewById(IdRes.goods_chip_isApp);
        p2_2.j("itemView.findViewById(R.id.goods_chip_isApp)", appChipView);
        RelativeLayout appChipLayout = (RelativeLayout) appChipView;

        // All fields are final and assigned exactly once, here. The view references never change
        // when the holder is recycled, only their contents.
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
        VIEW_TYPE = 0;
    }
}
