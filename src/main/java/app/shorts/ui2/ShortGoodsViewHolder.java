/*
 * Holds the views of one tagged product row for ShortGoodsAdapter. It finds the price, name,
 * image, heart icon, content layout and heart layout by id once, when the holder is built, and
 * keeps a reference to the adapter that created it.
 */
package app.shorts.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.compare.ItemHolder;
import app.res.IdRes;

import kotlin.jvm.internal.Intrinsics;

public final class ShortGoodsViewHolder extends ItemHolder {
   public final ShortGoodsAdapter adapter;
   public final LinearLayout contentLayout;
   public final TextView priceText;
   public final LinearLayout heartLayout;
   public final ImageView heartIcon;
   public final ImageView imageView;
   public final TextView nameText;
   public static final int ITEM_TYPE = 0;

   /**
    * Each lookup is checked right away, so a layout missing any of the six ids fails here with
    * NullPointerException rather than later during binding; the cast after it throws if the id
    * belongs to a view of another class.
    */
   public ShortGoodsViewHolder(ShortGoodsAdapter adapter, View itemView) {
      super(itemView);
      this.adapter = adapter;
      View found = itemView.findViewById(IdRes.short_goods_price);
      Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.short_goods_price)");
      this.priceText = (TextView)found;
      found = itemView.findViewById(IdRes.short_goods_name);
      Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.short_goods_name)");
      this.nameText = (TextView)found;
      found = itemView.findViewById(IdRes.short_goods_img);
      Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.short_goods_img)");
      this.imageView = (ImageView)found;
      found = itemView.findViewById(IdRes.short_goods_heart);
      Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.short_goods_heart)");
      this.heartIcon = (ImageView)found;
      found = itemView.findViewById(IdRes.short_goods_content_layout);
      Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.…ort_goods_content_layout)");
      this.contentLayout = (LinearLayout)found;
      found = itemView.findViewById(IdRes.short_goods_heart_layout);
      Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.…short_goods_heart_layout)");
      this.heartLayout = (LinearLayout)found;
   }
}
