package app.shorts.ui2;

import android.view.View;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p2_2;

import app.shorts.ui.ShortsPlayFragment;

/**
 * Opens the tagged-product sheet on click.
 */
public final class ShortsClickListener implements View.OnClickListener {
   public final int type;
   public final ShortGoodsAdapter owner;

   public ShortsClickListener(ShortGoodsAdapter owner, int type) {
      this.type = type;
      this.owner = owner;
   }

   @Override
   public final void onClick(View it) {
      // Both type values behave the same.
      int type = this.type;
      ShortGoodsAdapter owner = this.owner;
      switch(type) {
      case 0:
         // Throws ClassCastException unless the owner's callback is a ShortsPlayFragment.
         p2_2.k("this$0", owner);
         ((ShortsPlayFragment)owner.callback).showTagProductSheet();
         return;
      default:
         p2_2.k("this$0", owner);
         ((ShortsPlayFragment)owner.callback).showTagProductSheet();
         return;
      }
   }
}
