package app.shorts.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.compare.ItemHolder;
import app.res.IdRes;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p2_2;

/**
 * Holds the three views of one mention row, looked up once here. Each cast throws
 * ClassCastException if the layout gives an id to a different view type.
 */
public final class ShortMentionViewHolder extends ItemHolder {
   public final LinearLayout mentionLayout;
   public final ImageView profileImage;
   public final TextView nickNameText;
   public static final int ITEM_TYPE = 0;

   public ShortMentionViewHolder(View itemView) {
      super(itemView);
      View found = itemView.findViewById(IdRes.short_mention_layout);
      p2_2.j("view.findViewById<Linear….id.short_mention_layout)", found);
      this.mentionLayout = (LinearLayout)found;
      found = itemView.findViewById(IdRes.short_mention_profile);
      p2_2.j("view.findViewById<ImageV…id.short_mention_profile)", found);
      this.profileImage = (ImageView)found;
      found = itemView.findViewById(IdRes.short_mention_nick_name);
      p2_2.j("view.findViewById<TextVi….short_mention_nick_name)", found);
      this.nickNameText = (TextView)found;
   }
}
