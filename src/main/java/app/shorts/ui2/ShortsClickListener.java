/*
 * Opens the tagged product sheet through the ShortGoodsAdapter's callback when a goods row area is
 * clicked.
 */
package app.shorts.ui2;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import app.shorts.ui.ShortsPlayFragment;

public final class ShortsClickListener implements View.OnClickListener {
   public final int type;
   public final ShortGoodsAdapter owner;

   public ShortsClickListener(ShortGoodsAdapter owner, int type) {
      this.type = type;
      this.owner = owner;
   }

   @Override
   public final void onClick(View it) {
      int type = this.type;
      ShortGoodsAdapter owner = this.owner;
      // Every type does the same thing; a callback that is not a ShortsPlayFragment throws
      // ClassCastException on click.
      switch(type) {
      case 0:
         Intrinsics.checkNotNullParameter(owner, "this$0");
         ((ShortsPlayFragment)owner.callback).showTagProductSheet();
         return;
      default:
         Intrinsics.checkNotNullParameter(owner, "this$0");
         ((ShortsPlayFragment)owner.callback).showTagProductSheet();
         return;
      }
   }
}
