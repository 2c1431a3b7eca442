/*
 * Holds the views of one reply row, found by id once when ShortReplyAdapter creates the holder. It
 * also keeps three values that the bind writes for the click handlers: the reply item, whether it
 * is liked, and its like count. ShortReplyAdapter decides which layouts are visible.
 * ReplyActionListener reads liked to choose the like action and uses adapter to reach the content
 * data and the web link.
 */
package app.shorts.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.compare.ItemHolder;
import app.res.IdRes;

import kotlin.jvm.internal.Intrinsics;
import com.dortador.wipoint.data.vo.UgReCommentDataVO;

public final class ShortReplyViewHolder extends ItemHolder {
   /**
    * The adapter that created this holder; the bind and the listeners reach the shared data
    * through it.
    */
   public final ShortReplyAdapter adapter;
   /**
    * Shown only for replies by other users; the report click itself is attached to reportText.
    */
   public final LinearLayout reportLayout;
   public final ImageView profileImage;
   /**
    * Shown, together with deleteLayout, only for the reader's own replies; its click posts the
    * reply event.
    */
   public final LinearLayout editLayout;
   public final TextView likeCountText;
   public final LinearLayout deleteLayout;
   public final TextView contentText;
   /**
    * Hidden for deleted and blinded replies.
    */
   public final LinearLayout bottomLayout;
   /**
    * Set on bind from likeActYn "Y" or "N"; true makes the next like click send "M", and false
    * sends "P".
    */
   public boolean liked;
   /**
    * Made visible only when the reply has a date.
    */
   public final LinearLayout writeLayout;
   /**
    * Made visible only when updtYn is "Y".
    */
   public final LinearLayout modifyLayout;
   public final ImageView likeIcon;
   /**
    * Made visible when the reply's writer is the content's writer.
    */
   public final RelativeLayout writerLayout;
   public final LinearLayout likeLayout;
   public final TextView nameText;
   public final TextView writeDateText;
   public final TextView reportText;
   /**
    * Assigned the bound item on each bind.
    */
   public UgReCommentDataVO replyData;
   /**
    * Like count parsed on bind, 0 when missing or not a number.
    */
   public int likeCount;
   public static final int ITEM_TYPE = 0;

   public ShortReplyViewHolder(ShortReplyAdapter adapter, View itemView) {
      super(itemView);
      this.adapter = adapter;
      // Lookups kept only in locals, such as the container and the modify text, still make
      // construction fail when the layout lacks their id.
      View found = itemView.findViewById(IdRes.reply_container);
      Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.reply_container)");
      LinearLayout container = (LinearLayout)found;
      found = itemView.findViewById(IdRes.short_comment_reply_profile);
      Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.…rt_comment_reply_profile)");
      this.profileImage = (ImageView)found;
      found = itemView.findViewById(IdRes.short_comment_reply_name);
      Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.…short_comment_reply_name)");
      this.nameText = (TextView)found;
      found = itemView.findViewById(IdRes.short_comment_reply_write_layout);
      Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.…mment_reply_write_layout)");
      this.writeLayout = (LinearLayout)found;
      found = itemView.findViewById(IdRes.short_comment_reply_write_date);
      Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.…comment_reply_write_date)");
      this.writeDateText = (TextView)found;
      found = itemView.findViewById(IdRes.short_comment_reply_modify_layout);
      Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.…ment_reply_modify_layout)");
      this.modifyLayout = (LinearLayout)found;
      found = itemView.findViewById(IdRes.short_comment_reply_modify);
      Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.…ort_comment_reply_modify)");
      TextView modifyText = (TextView)found;
      found = itemView.findViewById(IdRes.short_comment_reply_content);
      Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.…rt_comment_reply_content)");
      this.contentText = (TextView)found;
      found = itemView.findViewById(IdRes.short_comment_reply_writer);
      Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.…ort_comment_reply_writer)");
      this.writerLayout = (RelativeLayout)found;
      found = itemView.findViewById(IdRes.short_comment_reply_like_layout);
      Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.…omment_reply_like_layout)");
      this.likeLayout = (LinearLayout)found;
      found = itemView.findViewById(IdRes.short_comment_reply_like);
      Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.…short_comment_reply_like)");
      this.likeIcon = (ImageView)found;
      found = itemView.findViewById(IdRes.short_comment_reply_like_cnt);
      Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.…t_comment_reply_like_cnt)");
      this.likeCountText = (TextView)found;
      found = itemView.findViewById(IdRes.short_comment_reply_bottom_layout);
      Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.…ment_reply_bottom_layout)");
      this.bottomLayout = (LinearLayout)found;
      found = itemView.findViewById(IdRes.short_comment_reply_edit_layout);
      Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.…omment_reply_edit_layout)");
      this.editLayout = (LinearLayout)found;
      found = itemView.findViewById(IdRes.short_comment_reply_delete_layout);
      Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.…ment_reply_delete_layout)");
      this.deleteLayout = (LinearLayout)found;
      found = itemView.findViewById(IdRes.short_comment_reply_report_layout);
      Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.…ment_reply_report_layout)");
      this.reportLayout = (LinearLayout)found;
      found = itemView.findViewById(IdRes.short_comment_reply_report);
      Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.…ort_comment_reply_report)");
      this.reportText = (TextView)found;
   }
}
