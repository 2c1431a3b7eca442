/*
 * Holds the row layout, profile image and nickname text of one mention row, found by id once for
 * ShortMentionAdapter to fill on each bind.
 */
package app.shorts.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.compare.ItemHolder;
import app.res.IdRes;

import kotlin.jvm.internal.Intrinsics;

public final class ShortMentionViewHolder extends ItemHolder {
   public final LinearLayout mentionLayout;
   public final ImageView profileImage;
   public final TextView nickNameText;
   public static final int ITEM_TYPE = 0;

   /**
    * Each lookup throws NullPointerException if the inflated layout lacks the id, and each cast
    * throws if the view has another class.
    */
   public ShortMentionViewHolder(View itemView) {
      super(itemView);
      View found = itemView.findViewById(IdRes.short_mention_layout);
      Intrinsics.checkNotNullExpressionValue(found, "view.findViewById<Linear….id.short_mention_layout)");
      this.mentionLayout = (LinearLayout)found;
      found = itemView.findViewById(IdRes.short_mention_profile);
      Intrinsics.checkNotNullExpressionValue(found, "view.findViewById<ImageV…id.short_mention_profile)");
      this.profileImage = (ImageView)found;
      found = itemView.findViewById(IdRes.short_mention_nick_name);
      Intrinsics.checkNotNullExpressionValue(found, "view.findViewById<TextVi….short_mention_nick_name)");
      this.nickNameText = (TextView)found;
   }
}
