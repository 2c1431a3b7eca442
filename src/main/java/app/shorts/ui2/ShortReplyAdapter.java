/*
 * Binds the replies under one comment of a shorts content, each one shown as a
 * ShortReplyViewHolder. onBindViewHolder decides which action areas a row shows and sets its text,
 * profile image and like state. It then attaches ReplyActionListener types 0, 1 and 2 to the edit
 * layout, like layout and report text. The content data and the user number read at construction
 * are shared by all rows, and the listeners reach them through holder.adapter. addNewItems appends
 * a page of replies without repeating ids, and openWebLink runs when an action needs a login that
 * is missing.
 */
package app.shorts.ui2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ActionClickListener;
import app.callbacks.BaseWebActivity;
import app.compare.ItemAdapter;
import app.compare.ItemHolder;
import app.res.DrawableRes;
import app.res.LayoutRes;
import app.res.StringIds;
import app.util.TextFormatter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import kotlin.jvm.internal.Intrinsics;
import com.dortador.wipoint.activity.SubWebActivity;
import com.dortador.wipoint.data.vo.ShortsDetailVO;
import com.dortador.wipoint.data.vo.ShrtfCtenDtl;
import com.dortador.wipoint.data.vo.UgReCommentDataVO;

import java.util.ArrayList;
import java.util.Iterator;

import app.event.EventMessage;
import app.sensor.PrefsStore;
import app.camera.ImageUrlBuilder;
import app.util.RandomUtils;
import kotlin.text.StringsKt;
import org.greenrobot.eventbus.EventBus;

public final class ShortReplyAdapter extends ItemAdapter {
   /**
    * Index of the parent comment, sent with the event when the edit area is clicked.
    */
   public final int commentPosition;
   public final ArrayList items;
   public final ShortsDetailVO.Data.CtenList ctenList;
   /**
    * Read once, when the adapter is built, so a later login or logout does not change which rows
    * count as the reader's own until a new adapter is made.
    */
   public final String userNo;

   public ShortReplyAdapter(ArrayList items, ShortsDetailVO.Data.CtenList ctenList, int commentPosition) {
      super();
      Intrinsics.checkNotNullParameter(items, "items");
      Intrinsics.checkNotNullParameter(ctenList, "mShortsVO");
      this.items = items;
      this.ctenList = ctenList;
      this.commentPosition = commentPosition;
      this.userNo = PrefsStore.getInstance().getString("USER_NO", "");
   }

   @Override
   public void onBindViewHolder(ItemHolder viewHolder, int position) {
      ShortReplyViewHolder holder = (ShortReplyViewHolder)viewHolder;
      int likeCount = 0;
      // The holder is not recycled, so visibility switched on for one reply never carries over to
      // another.
      holder.setIsRecyclable(false);
      Object element = this.items.get(position);
      Intrinsics.checkNotNullExpressionValue(element, "items[position]");
      UgReCommentDataVO item = (UgReCommentDataVO)element;
      holder.replyData = item;
      String mbMngNo = item.getMbMngNo();
      ShortReplyAdapter owner = holder.adapter;
      // the writer of the reply may edit or delete it, anyone else may report it
      if (Intrinsics.areEqual(mbMngNo, owner.userNo)) {
         holder.editLayout.setVisibility(View.VISIBLE);
         holder.deleteLayout.setVisibility(View.VISIBLE);
         holder.reportLayout.setVisibility(View.GONE);
      } else {
         holder.reportLayout.setVisibility(View.VISIBLE);
         holder.editLayout.setVisibility(View.GONE);
         holder.deleteLayout.setVisibility(View.GONE);
      }

      holder.editLayout.setOnClickListener(new ReplyActionListener(holder, owner, item));
      String profileUrl = item.getReUserProfile();
      // A null or empty profile URL skips loading. Otherwise the URL gets the resize suffix, so
      // "p.jpg" becomes "p.jpg/dims/resize/100/quality/90", and any exception during loading is
      // swallowed.
      if (profileUrl != null && profileUrl.length() != 0) {
         ImageView profileImage = holder.profileImage;

         try {
            String profile = item.getReUserProfile();
            Intrinsics.checkNotNull(profile);
            String src = profile;
            if (!profile.contains("/dims/resize/")) {
               src = src + "/dims/resize/100/quality/90";
            }

            ((RequestBuilder)Glide.with(holder.itemView.getContext()).load(ImageUrlBuilder.build(src)).placeholder(DrawableRes.default_profile)).into(profileImage);
         } catch (Exception ignored) {
         }
      }

      // The modified marker, date row and writer badge are only ever switched to VISIBLE here,
      // each when its own condition holds.
      if (Intrinsics.areEqual(item.getUpdtYn(), "Y")) {
         holder.modifyLayout.setVisibility(View.VISIBLE);
      }

      String replyDate = item.getReplyDate();
      if (replyDate != null && replyDate.length() != 0) {
         holder.writeLayout.setVisibility(View.VISIBLE);
         holder.writeDateText.setText(item.getReplyDate());
      }

      holder.nameText.setText(item.getReUserName());
      String writerMbMngNo = item.getMbMngNo();
      ShrtfCtenDtl ctenDtl = owner.ctenList.getShrtfCtenDtl();
      // The writer badge appears when the reply's writer is the content's writer; with no content
      // detail the comparison is against null, and areEqual treats two nulls as equal.
      if (Intrinsics.areEqual(writerMbMngNo, ctenDtl != null ? ctenDtl.getMbMngNo() : null)) {
         holder.writerLayout.setVisibility(View.VISIBLE);
      }

      String replyStatus = item.getReplyStatus();
      CharSequence statusText;
      // Deleted and blinded replies show a fixed gray message instead of their text and hide the
      // bottom action row.
      if (Intrinsics.areEqual(replyStatus, "delete")) {
         statusText = holder.itemView.getContext().getString(StringIds.short_comment_deleted);
         holder.contentText.setText(statusText);
         holder.contentText.setTextColor(Color.parseColor("#C5C8CE"));
         holder.bottomLayout.setVisibility(View.GONE);
      } else if (Intrinsics.areEqual(replyStatus, "blind")) {
         statusText = holder.itemView.getContext().getString(StringIds.short_comment_blind);
         holder.contentText.setText(statusText);
         holder.contentText.setTextColor(Color.parseColor("#C5C8CE"));
         holder.bottomLayout.setVisibility(View.GONE);
      } else {
         String replyText = item.getReply();
         SpannableString formatted = null;
         if (replyText != null) {
            // The mentioned name goes with the text to TextFormatter, which builds the styled
            // string; null text sets null, which leaves the view empty.
            formatted = TextFormatter.format(replyText, item.getAnsObjtrNm());
         }
         holder.contentText.setText(formatted);
      }

      // Any value other than "N" or "Y" leaves the icon and the liked flag untouched.
      if (Intrinsics.areEqual(item.getLikeActYn(), "N")) {
         holder.likeIcon.setImageResource(DrawableRes.short_heart_icon);
         holder.liked = false;
      } else if (Intrinsics.areEqual(item.getLikeActYn(), "Y")) {
         holder.likeIcon.setImageResource(DrawableRes.short_heart_fill_icon);
         holder.liked = true;
      }

      // The count falls back to 0 for null or non-numeric text: "12" shows "좋아요 12" and "abc"
      // shows "좋아요 0". A negative "-3" also shows "좋아요 0", though holder.likeCount keeps -3.
      String likeCnt = item.getLikeCnt();
      if (likeCnt != null) {
         Integer parsed = StringsKt.toIntOrNull(likeCnt);
         if (parsed != null) {
            likeCount = parsed;
         }
      }

      holder.likeCount = likeCount;
      TextView likeCountText = holder.likeCountText;
      Intrinsics.checkNotNullParameter(likeCountText, "tv");
      likeCountText.setText(likeCount > 0 ? "좋아요 " + likeCount : "좋아요 0");
      holder.likeLayout.setOnClickListener(new ReplyActionListener(owner, holder, item));
      holder.reportText.setOnClickListener(new ReplyActionListener(item, owner, holder));
      holder.deleteLayout.setOnClickListener(new ActionClickListener(item, 5, holder));
   }

   @Override
   public ItemHolder onCreateViewHolder(RecyclerView parent) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.reply_item, parent, false);
      Intrinsics.checkNotNullExpressionValue(view, "view");
      return new ShortReplyViewHolder(this, view);
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   /**
    * Ids are the positions themselves, so a row's id changes whenever a row is inserted before it.
    */
   @Override
   public long getItemId(int position) {
      return (long)position;
   }

   /**
    * Appends each new reply whose ancmId is not yet in the list, then redraws all rows. The check
    * runs only against the existing list: with ids a and b present and new ids b, c, c, both c
    * entries are added. Two null ids count as equal.
    */
   public final void addNewItems(ArrayList newItems) {
      Intrinsics.checkNotNullParameter(newItems, "newItems");
      ArrayList items = this.items;
      items.size();
      ArrayList toAdd = new ArrayList();
      Iterator iterator = newItems.iterator();

      while(iterator.hasNext()) {
         Object element = iterator.next();
         UgReCommentDataVO newItem = (UgReCommentDataVO)element;
         // skip replies whose ancmId is already in the list
         boolean exists = false;
         if (!items.isEmpty()) {
            Iterator existing = items.iterator();

            while(existing.hasNext()) {
               if (Intrinsics.areEqual(((UgReCommentDataVO)existing.next()).getAncmId(), newItem.getAncmId())) {
                  exists = true;
                  break;
               }
            }
         }

         if (!exists) {
            toAdd.add(element);
         }
      }

      items.addAll(toAdd);
      this.notifyDataSetChanged();
   }

   /**
    * Posts event code 19 with 0, then opens SubWebActivity on the URL built from
    * RandomUtils.pick(22).
    */
   public final void openWebLink(Context shortsFragment) {
      EventBus.getDefault().post(new EventMessage(19, 0));
      String shortsUrl = ImageUrlBuilder.toFullUrl(RandomUtils.pick(22));

      // If the context is not a BaseWebActivity, the cast after startActivity throws. The catch
      // prints the message, and the activity is already started, only without the zero-length
      // transition.
      try {
         Intent intent = new Intent(shortsFragment, SubWebActivity.class);
         intent.putExtra("INTENT_URL_LINK", shortsUrl);
         // NEW_TASK lets the start work from a context that is not an activity.
         intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         shortsFragment.startActivity(intent);
         ((BaseWebActivity)shortsFragment).overridePendingTransition(0, 0);
      } catch (Exception e) {
         e.getMessage();
         String message = e.getMessage();
         System.out.print(message);
      }

   }
}
