package app.shorts.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.compare.ItemHolder;
import app.res.IdRes;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p2_2;
import com.dortador.wipoint.data.vo.UgReCommentDataVO;

/**
 * Views and per-bind state of one reply row.
 */
public final class ShortReplyViewHolder extends ItemHolder {
   /**
    * The adapter that created this holder. Bind and click handlers read the content list and the
    * user number through it.
    */
   public final ShortReplyAdapter adapter;
   public final LinearLayout reportLayout;
   public final ImageView profileImage;
   public final LinearLayout editLayout;
   public final TextView likeCountText;
   public final LinearLayout deleteLayout;
   public final TextView contentText;
   public final LinearLayout bottomLayout;
   /**
    * Set during bind only when likeActYn is "N" or "Y". Any other value leaves the previous value,
    * false for a new holder. The like click reads it to choose the action.
    */
   public boolean liked;
   public final LinearLayout writeLayout;
   public final LinearLayout modifyLayout;
   public final ImageView likeIcon;
   public final RelativeLayout writerLayout;
   public final LinearLayout likeLayout;
   public final TextView nameText;
   public final TextView writeDateText;
   public final TextView reportText;
   /**
    * The reply last bound to this holder.
    */
   public UgReCommentDataVO replyData;
   /**
    * Parsed like count of the bound reply. Zero when missing or unparseable.
    */
   public int likeCount;
   public static final int ITEM_TYPE = 0;

   /**
    * Every lookup below casts to a fixed view type, so the reply layout must keep these ids on
    * views of these types.
    */
   public ShortReplyViewHolder(ShortReplyAdapter adapter, View itemView) {
      super(itemView);
      this.adapter = adapter;
      View found = itemView.findViewById(IdRes.reply_container);
      p2_2.j("itemView.findViewById(R.id.reply_container)", found);
      LinearLayout container = (LinearLayout)found;
      found = itemView.findViewById(IdRes.short_comment_reply_profile);
      p2_2.j("itemView.findViewById(R.…rt_comment_reply_profile)", found);
      this.profileImage = (ImageView)found;
      found = itemView.findViewById(IdRes.short_comment_reply_name);
      p2_2.j("itemView.findViewById(R.…short_comment_reply_name)", found);
      this.nameText = (TextView)found;
      found = itemView.findViewById(IdRes.short_comment_reply_write_layout);
      p2_2.j("itemView.findViewById(R.…mment_reply_write_layout)", found);
      this.writeLayout = (LinearLayout)found;
      found = itemView.findViewById(IdRes.short_comment_reply_write_date);
      p2_2.j("itemView.findViewById(R.…comment_reply_write_date)", found);
      this.writeDateText = (TextView)found;
      found = itemView.findViewById(IdRes.short_comment_reply_modify_layout);
      p2_2.j("itemView.findViewById(R.…ment_reply_modify_layout)", found);
      this.modifyLayout = (LinearLayout)found;
      found = itemView.findViewById(IdRes.short_comment_reply_modify);
      p2_2.j("itemView.findViewById(R.…ort_comment_reply_modify)", found);
      TextView modifyText = (TextView)found;
      found = itemView.findViewById(IdRes.short_comment_reply_content);
      p2_2.j("itemView.findViewById(R.…rt_comment_reply_content)", found);
      this.contentText = (TextView)found;
      found = itemView.findViewById(IdRes.short_comment_reply_writer);
      p2_2.j("itemView.findViewById(R.…ort_comment_reply_writer)", found);
      this.writerLayout = (RelativeLayout)found;
      found = itemView.findViewById(IdRes.short_comment_reply_like_layout);
      p2_2.j("itemView.findViewById(R.…omment_reply_like_layout)", found);
      this.likeLayout = (LinearLayout)found;
      found = itemView.findViewById(IdRes.short_comment_reply_like);
      p2_2.j("itemView.findViewById(R.…short_comment_reply_like)", found);
      this.likeIcon = (ImageView)found;
      found = itemView.findViewById(IdRes.short_comment_reply_like_cnt);
      p2_2.j("itemView.findViewById(R.…t_comment_reply_like_cnt)", found);
      this.likeCountText = (TextView)found;
      found = itemView.findViewById(IdRes.short_comment_reply_bottom_layout);
      p2_2.j("itemView.findViewById(R.…ment_reply_bottom_layout)", found);
      this.bottomLayout = (LinearLayout)found;
      found = itemView.findViewById(IdRes.short_comment_reply_edit_layout);
      p2_2.j("itemView.findViewById(R.…omment_reply_edit_layout)", found);
      this.editLayout = (LinearLayout)found;
      found = itemView.findViewById(IdRes.short_comment_reply_delete_layout);
      p2_2.j("itemView.findViewById(R.…ment_reply_delete_layout)", found);
      this.deleteLayout = (LinearLayout)found;
      found = itemView.findViewById(IdRes.short_comment_reply_report_layout);
      p2_2.j("itemView.findViewById(R.…ment_reply_report_layout)", found);
      this.reportLayout = (LinearLayout)found;
      found = itemView.findViewById(IdRes.short_comment_reply_report);
      p2_2.j("itemView.findViewById(R.…ort_comment_reply_report)", found);
      this.reportText = (TextView)found;
   }
}
