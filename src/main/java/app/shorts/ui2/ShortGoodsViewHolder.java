package app.shorts.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.compare.ItemHolder;
import app.res.IdRes;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p2_2;

/**
 * Views of one goods row, looked up once here. Each cast throws ClassCastException if the layout
 * gives an id to a different view type.
 */
public final class ShortGoodsViewHolder extends ItemHolder {
   /**
    * The adapter that created this holder, kept so handlers built for this row can reach it.
    */
   public final ShortGoodsAdapter adapter;
   public final LinearLayout contentLayout;
   public final TextView priceText;
   public final LinearLayout heartLayout;
   public final ImageView heartIcon;
   public final ImageView imageView;
   public final TextView nameText;
   public static final int ITEM_TYPE = 0;

   public ShortGoodsViewHolder(ShortGoodsAdapter adapter, View itemView) {
      super(itemView);
      this.adapter = adapter;
      View found = itemView.findViewById(IdRes.short_goods_price);
      p2_2.j("itemView.findViewById(R.id.short_goods_price)", found);
      this.priceText = (TextView)found;
      found = itemView.findViewById(IdRes.short_goods_name);
      p2_2.j("itemView.findViewById(R.id.short_goods_name)", found);
      this.nameText = (TextView)found;
      found = itemView.findViewById(IdRes.short_goods_img);
      p2_2.j("itemView.findViewById(R.id.short_goods_img)", found);
      this.imageView = (ImageView)found;
      found = itemView.findViewById(IdRes.short_goods_heart);
      p2_2.j("itemView.findViewById(R.id.short_goods_heart)", found);
      this.heartIcon = (ImageView)found;
      found = itemView.findViewById(IdRes.short_goods_content_layout);
      p2_2.j("itemView.findViewById(R.…ort_goods_content_layout)", found);
      this.contentLayout = (LinearLayout)found;
      found = itemView.findViewById(IdRes.short_goods_heart_layout);
      p2_2.j("itemView.findViewById(R.…short_goods_heart_layout)", found);
      this.heartLayout = (LinearLayout)found;
   }
}
