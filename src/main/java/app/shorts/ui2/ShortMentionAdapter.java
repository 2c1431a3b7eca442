/*
 * Fills a list of users who can be mentioned: each row shows a nickname and a profile thumbnail. A
 * click on a row goes to IndexedClickListener with that row's SelMentUserListDataVO. The adapter
 * shows the caller's list as given, so the caller's changes appear after a notify call, and
 * clearItems empties that same list.
 */
package app.shorts.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.compare.ItemAdapter;
import app.compare.ItemHolder;
import app.res.DrawableRes;
import app.res.LayoutRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import kotlin.jvm.internal.Intrinsics;
import com.dortador.wipoint.data.vo.SelMentUserListDataVO;

import java.util.ArrayList;

import app.listeners.IndexedClickListener;
import app.camera.ImageUrlBuilder;

public final class ShortMentionAdapter extends ItemAdapter {
   /**
    * The caller's list, kept by reference; each element is cast to SelMentUserListDataVO when
    * bound.
    */
   public final ArrayList items;

   public ShortMentionAdapter(ArrayList items) {
      super();
      this.items = items;
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   @Override
   public void onBindViewHolder(ItemHolder holder, int position) {
      ShortMentionViewHolder mentHolder = (ShortMentionViewHolder)holder;
      // Holders are marked not recyclable, so each bound row keeps its own views.
      mentHolder.setIsRecyclable(false);
      Object element = this.items.get(position);
      Intrinsics.checkNotNullExpressionValue(element, "items[position]");
      SelMentUserListDataVO item = (SelMentUserListDataVO)element;
      String nickName = item.getMbNknmNm();
      mentHolder.nickNameText.setText(nickName);
      ImageView profileImage = mentHolder.profileImage;

      // A null image URL makes checkNotNull throw; the catch swallows it, so Glide is never called
      // and the image view keeps what it showed.
      try {
         String imageUrl = item.getMbImgFileUrl();
         Intrinsics.checkNotNull(imageUrl);
         String src = imageUrl;
         // ask for a resized thumbnail unless the URL already does
         if (!imageUrl.contains("/dims/resize/")) {
            src = src + "/dims/resize/100/quality/90";
         }

         ((RequestBuilder)Glide.with(mentHolder.itemView.getContext()).load(ImageUrlBuilder.build(src)).placeholder(DrawableRes.default_profile)).into(profileImage);
      } catch (Exception ignored) {
      }

      mentHolder.mentionLayout.setOnClickListener(new IndexedClickListener(4, item));
   }

   @Override
   public ItemHolder onCreateViewHolder(RecyclerView parent) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.mention_item, parent, false);
      Intrinsics.checkNotNullExpressionValue(view, "from(parent.context)\n   …tion_item, parent, false)");
      return new ShortMentionViewHolder(view);
   }

   /**
    * Empties the shared list and redraws every row.
    */
   public final void clearItems() {
      this.items.clear();
      this.notifyDataSetChanged();
   }
}
