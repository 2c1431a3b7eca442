/*
 * Binds one row of a short-video comment list. The row holds a top-level comment, at most one
 * inline reply taken from the first entry of the comment's reply info, and a nested RecyclerView
 * that fills with further replies page by page. The constructor looks up every child view once.
 * bind sets visibility, text, like state and click listeners from the comment and from the owning
 * CommentAdapter's userNo and ctenList. bind only ever makes the modified, date and writer marks
 * visible, so hiding them on a recycled row is left to updateVisibility. fetchReplies posts a
 * paged reply request, and reportComment starts a duplicate-report check for a signed-in user.
 */
package app.shorts.ui2;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.compare.ItemHolder;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.JsonObject;
import com.dortador.wipoint.data.vo.ShortsDetailVO;
import com.dortador.wipoint.data.vo.ShrtfCtenDtl;
import com.dortador.wipoint.data.vo.UgCommentDataVO;
import com.dortador.wipoint.data.vo.UgReCommentDataVO;

import app.net.ApiClient;
import app.res.DrawableRes;
import app.res.IdRes;
import app.res.StringIds;
import app.sensor.PrefsStore;
import app.util.TextFormatter;

import app.camera.ImageUrlBuilder;
import app.util.RandomUtils;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import kotlin.text.StringsKt;

public final class ShortCommentViewHolder extends ItemHolder {

	/**
	 * Null until bind first sees a non-zero reply count. It is replaced when the holder is bound
	 * to a different comment object, and bind's reload branch null-checks it before clearing.
	 */
	public ShortReplyAdapter replyAdapter;
	public final TextView nameText;
	public final TextView likeCountText;
	public final RecyclerView replyRecycler;
	/**
	 * Inline reply, taken from the first entry of the comment's reply info. It is reassigned only
	 * when that reply info is non-empty.
	 */
	public UgReCommentDataVO replyData;
	/**
	 * Default for the reply page number and for any count string that is null or does not parse as
	 * an int.
	 */
	public static final int ZERO = 0;
	/**
	 * Like count of the inline reply, parsed in bind the same way as likeCount. It keeps the raw
	 * parsed value, which may be zero or negative.
	 */
	public int replyLikeCount;
	/**
	 * Last comment bound to this holder. bind compares it by reference to the new one to tell
	 * whether the holder now shows another comment.
	 */
	public UgCommentDataVO commentData;
	public final ImageView profileImage;
	public final android.widget.TextView contentText;
	/**
	 * Layout colors of the content text, captured once, so bind can restore them after showing
	 * deleted or hidden text in the fixed color.
	 */
	private final android.content.res.ColorStateList contentTextColors;
	public final LinearLayout writeLayout;
	public final LinearLayout replyWriteLayout;
	public final LinearLayout bottomLayout;
	public final LinearLayout replyBottomLayout;
	public final TextView replyReportText;
	/**
	 * Set only when the inline reply's like flag is exactly "Y" or "N". Any other value leaves
	 * what an earlier bind stored.
	 */
	public boolean isReplyLiked;

	public final TextView writeDateText;
	public final LinearLayout likeLayout;
	public final LinearLayout replyLayout;
	public final LinearLayout modifyLayout;
	public final LinearLayout reportLayout;
	public final LinearLayout deleteLayout;
	/**
	 * Comment like count as parsed in bind. An unparsable or null count is stored as 0.
	 */
	public int likeCount;
	public final LinearLayout replyLikeLayout;
	public final LinearLayout replyModifyLayout;
	public final CommentAdapter adapter;
	public final LinearLayout replyReportLayout;
	public final LinearLayout replyDeleteLayout;
	public final RelativeLayout writerLayout;
	public final LinearLayout editLayout;
	public final LinearLayout replyEditLayout;
	public final ImageView likeIcon;
	public final RelativeLayout replyWriterLayout;
	public final TextView replyContentText;
	public final ImageView replyLikeIcon;
	public final TextView reportText;
	public final TextView replyLikeCountText;
	public final TextView replyWriteDateText;
	public final TextView replyNameText;
	public final LinearLayout expandLayout;
	public final TextView expandText;
	public final ImageView replyProfileImage;
	/**
	 * Changes only for a like flag of "Y" or "N", the same as isReplyLiked.
	 */
	public boolean isLiked;
	public final LinearLayout replyContainer;
	/**
	 * Set to true by bind when an inline reply exists, but bind never sets it to false. Only
	 * updateVisibility clears it, and every reply branch in bind tests it.
	 */
	public boolean hasReply;

	/**
	 * Looks up each child view by id and casts it to its widget type. A view of another type in
	 * the item layout makes the cast throw at construction. The ids for the modify marks are
	 * looked up, but only their layouts are kept.
	 */
	public ShortCommentViewHolder(CommentAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
		View findViewById = itemView.findViewById(IdRes.short_comment_profile);
		this.profileImage = (ImageView) findViewById;
		View findViewById2 = itemView.findViewById(IdRes.short_comment_name);
		this.nameText = (TextView) findViewById2;
		View findViewById3 = itemView.findViewById(IdRes.short_comment_write_layout);
		this.writeLayout = (android.widget.LinearLayout) findViewById3;
		View findViewById4 = itemView.findViewById(IdRes.short_comment_write_date);
		this.writeDateText = (TextView) findViewById4;
		View findViewById5 = itemView.findViewById(IdRes.short_comment_modify_layout);
		this.modifyLayout = (android.widget.LinearLayout) findViewById5;
		View findViewById6 = itemView.findViewById(IdRes.short_comment_modify);
		TextView textView = (TextView) findViewById6;
		View findViewById7 = itemView.findViewById(IdRes.short_comment_content);
		this.contentText = (android.widget.TextView) findViewById7;
		// Read before any bind changes the text color, so it holds the layout's own colors.
		this.contentTextColors = this.contentText.getTextColors();
		View findViewById8 = itemView.findViewById(IdRes.short_comment_writer);
		this.writerLayout = (RelativeLayout) findViewById8;
		View findViewById9 = itemView.findViewById(IdRes.short_comment_like);
		this.likeIcon = (ImageView) findViewById9;
		View findViewById10 = itemView.findViewById(IdRes.short_comment_like_cnt);
		this.likeCountText = (TextView) findViewById10;
		View findViewById11 = itemView.findViewById(IdRes.short_comment_like_layout);
		this.likeLayout = (LinearLayout) findViewById11;
		View findViewById12 = itemView.findViewById(IdRes.short_comment_bottom_layout);
		this.bottomLayout = (android.widget.LinearLayout) findViewById12;
		View findViewById13 = itemView.findViewById(IdRes.short_comment_reply_layout);
		this.replyLayout = (LinearLayout) findViewById13;
		View findViewById14 = itemView.findViewById(IdRes.short_comment_edit_layout);
		this.editLayout = (android.widget.LinearLayout) findViewById14;
		View findViewById15 = itemView.findViewById(IdRes.short_comment_delete_layout);
		this.deleteLayout = (android.widget.LinearLayout) findViewById15;
		View findViewById16 = itemView.findViewById(IdRes.short_comment_report_layout);
		this.reportLayout = (android.widget.LinearLayout) findViewById16;
		View findViewById17 = itemView.findViewById(IdRes.reply_container);
		this.replyContainer = (android.widget.LinearLayout) findViewById17;
		View findViewById18 = itemView.findViewById(IdRes.short_comment_reply_profile);
		this.replyProfileImage = (ImageView) findViewById18;
		View findViewById19 = itemView.findViewById(IdRes.short_comment_reply_name);
		this.replyNameText = (TextView) findViewById19;
		View findViewById20 = itemView.findViewById(IdRes.short_comment_reply_write_layout);
		this.replyWriteLayout = (LinearLayout) findViewById20;
		View findViewById21 = itemView.findViewById(IdRes.short_comment_reply_write_date);
		this.replyWriteDateText = (TextView) findViewById21;
		View findViewById22 = itemView.findViewById(IdRes.short_comment_reply_modify_layout);
		this.replyModifyLayout = (android.widget.LinearLayout) findViewById22;
		View findViewById23 = itemView.findViewById(IdRes.short_comment_reply_modify);
		TextView replyModifyText = (TextView) findViewById23;
		View findViewById24 = itemView.findViewById(IdRes.short_comment_reply_content);
		this.replyContentText = (android.widget.TextView) findViewById24;
		View findViewById25 = itemView.findViewById(IdRes.short_comment_reply_writer);
		this.replyWriterLayout = (RelativeLayout) findViewById25;
		View findViewById26 = itemView.findViewById(IdRes.short_comment_reply_like);
		this.replyLikeIcon = (ImageView) findViewById26;
		View findViewById27 = itemView.findViewById(IdRes.short_comment_reply_like_layout);
		this.replyLikeLayout = (LinearLayout) findViewById27;
		View findViewById28 = itemView.findViewById(IdRes.short_comment_reply_like_cnt);
		this.replyLikeCountText = (TextView) findViewById28;
		View findViewById29 = itemView.findViewById(IdRes.short_comment_reply_bottom_layout);
		this.replyBottomLayout = (android.widget.LinearLayout) findViewById29;
		View findViewById30 = itemView.findViewById(IdRes.short_comment_reply_edit_layout);
		this.replyEditLayout = (android.widget.LinearLayout) findViewById30;
		View findViewById31 = itemView.findViewById(IdRes.short_comment_reply_delete_layout);
		this.replyDeleteLayout = (android.widget.LinearLayout) findViewById31;
		View findViewById32 = itemView.findViewById(IdRes.short_comment_reply_report_layout);
		this.replyReportLayout = (android.widget.LinearLayout) findViewById32;
		View findViewById33 = itemView.findViewById(IdRes.short_comment_report);
		this.reportText = (TextView) findViewById33;
		View findViewById34 = itemView.findViewById(IdRes.short_comment_reply_report);
		this.replyReportText = (TextView) findViewById34;
		View findViewById35 = itemView.findViewById(IdRes.short_comment_expand_layout);
		this.expandLayout = (LinearLayout) findViewById35;
		View findViewById36 = itemView.findViewById(IdRes.short_comment_expand);
		this.expandText = (TextView) findViewById36;
		View findViewById37 = itemView.findViewById(IdRes.short_reply_recycler_view);
		this.replyRecycler = (RecyclerView) findViewById37;
	}

	/**
	 * Sets the row's optional parts (inline reply, modified/date/writer marks, expand row) shown or
	 * hidden before a bind, so a recycled row keeps nothing of the comment it showed before.
	 */
	public final void updateVisibility(boolean visible) {
		// View.GONE rather than INVISIBLE, so hidden parts also give up their space in the row.
		int visibility = visible ? View.VISIBLE : View.GONE;
		// Tied to the same flag, so a call with false also stops bind from treating a stale inline
		// reply as present.
		this.hasReply = visible;
		this.replyContainer.setVisibility(visibility);
		this.modifyLayout.setVisibility(visibility);
		this.replyModifyLayout.setVisibility(visibility);
		this.writeLayout.setVisibility(visibility);
		this.replyWriteLayout.setVisibility(visibility);
		this.writerLayout.setVisibility(visibility);
		this.replyWriterLayout.setVisibility(visibility);
		this.expandLayout.setVisibility(visibility);
	}

	/**
	 * When z is true, the already loaded replies are dropped and page 1 of the replies is
	 * requested again. Otherwise the row is only filled from the data already held.
	 */
	public final void bind(final UgCommentDataVO uGCommentDataVO, boolean z) {
		// A reference comparison: an equal but separate object still counts as another comment and
		// rebuilds the reply adapter.
		boolean otherComment = this.commentData != uGCommentDataVO;
		this.commentData = uGCommentDataVO;
		Integer replyCurrentPage = uGCommentDataVO.getReplyCurrentPage();
		// A missing page number starts at 0, so later increments have a base.
		if (replyCurrentPage == null) {
			uGCommentDataVO.setReplyCurrentPage(ZERO);
		}
		Collection<UgReCommentDataVO> reply = uGCommentDataVO.getReplyinfo();
		// Only the first reply info entry is shown inline. getOrNull returns null instead of
		// throwing when the list cannot supply index 0.
		if (!(reply == null || reply.isEmpty())) {
			ArrayList<UgReCommentDataVO> mapToList = uGCommentDataVO.getReplyinfo();
			Intrinsics.checkNotNull(mapToList);
			this.replyData = (UgReCommentDataVO) CollectionsKt.getOrNull(mapToList, 0);
			if (this.replyData != null) {
				this.hasReply = true;
				this.replyContainer.setVisibility(View.VISIBLE);
				// The reply edit listener is attached here, as soon as an inline reply is known.
				// The other reply listeners are attached further down.
				this.replyEditLayout.setOnClickListener(new ShortCommentClickListener(this, 0));
			}
		}
		// Intrinsics.areEqual is null-safe and treats two nulls as equal. A comment with no member
		// number therefore gets edit and delete, not report, when adapter.userNo is also null.
		// Reply stays visible in both branches.
		if (Intrinsics.areEqual(uGCommentDataVO.getMbMngNo(), adapter.userNo)) {
			this.editLayout.setVisibility(View.VISIBLE);
			this.deleteLayout.setVisibility(View.VISIBLE);
			this.reportLayout.setVisibility(View.GONE);
			this.replyLayout.setVisibility(View.VISIBLE);
		} else {
			this.reportLayout.setVisibility(View.VISIBLE);
			this.replyLayout.setVisibility(View.VISIBLE);
			this.editLayout.setVisibility(View.GONE);
			this.deleteLayout.setVisibility(View.GONE);
		}
		// Applies the same ownership rule to the inline reply: its owner gets edit and delete, and
		// anyone else gets report.
		if (this.hasReply) {
			if (Intrinsics.areEqual(this.replyData != null ? this.replyData.getMbMngNo() : null, adapter.userNo)) {
				this.replyEditLayout.setVisibility(View.VISIBLE);
				this.replyDeleteLayout.setVisibility(View.VISIBLE);
				this.replyReportLayout.setVisibility(View.GONE);
			} else {
				this.replyReportLayout.setVisibility(View.VISIBLE);
				this.replyEditLayout.setVisibility(View.GONE);
				this.replyDeleteLayout.setVisibility(View.GONE);
			}
		}
		// The profile image is requested only for a non-empty URL. Any exception while building
		// the request is swallowed, leaving the default profile image.
		com.bumptech.glide.Glide.with(this.itemView.getContext()).clear(this.profileImage);
		// Clearing first cancels a pending load for the comment this row showed before, so a late
		// result cannot land on the new comment. The default image then shows until the new load
		// completes.
		this.profileImage.setImageResource(DrawableRes.default_profile);
		if (!(uGCommentDataVO.getUserProfile() == null || uGCommentDataVO.getUserProfile().length() == 0)) {
			View itemView = this.itemView;
			try {
				String userProfile = uGCommentDataVO.getUserProfile();
				Intrinsics.checkNotNull(userProfile);
				// Request a resized thumbnail unless the URL already carries resize options
				if (!userProfile.contains("/dims/resize/")) {
					userProfile = userProfile.concat("/dims/resize/100/quality/90");
				}
				((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(itemView.getContext()).load(ImageUrlBuilder.build(userProfile)).placeholder(DrawableRes.default_profile)).into(this.profileImage);
			} catch (Exception unused) {
			}
		}
		// Applies the same clear, default and load sequence to the inline reply's avatar, with the
		// same resize suffix rule.
		if (this.hasReply) {
			com.bumptech.glide.Glide.with(this.itemView.getContext()).clear(this.replyProfileImage);
			this.replyProfileImage.setImageResource(DrawableRes.default_profile);
			String reUserProfile = this.replyData != null ? this.replyData.getReUserProfile() : null;
			if (!(reUserProfile == null || reUserProfile.length() == 0)) {
				View itemView2 = this.itemView;
				try {
					UgReCommentDataVO uGReCommentDataVO2 = this.replyData;
					String reUserProfile2 = uGReCommentDataVO2 != null ? uGReCommentDataVO2.getReUserProfile() : null;
					Intrinsics.checkNotNull(reUserProfile2);
					if (!reUserProfile2.contains("/dims/resize/")) {
						reUserProfile2 = reUserProfile2.concat("/dims/resize/100/quality/90");
					}
					((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(itemView2.getContext()).load(ImageUrlBuilder.build(reUserProfile2)).placeholder(DrawableRes.default_profile)).into(this.replyProfileImage);
				} catch (Exception unused2) {
				}
			}
		}
		// The modified mark is only turned on here and is never hidden for a "N" value.
		if (Intrinsics.areEqual(uGCommentDataVO.getUpdtYn(), "Y")) {
			this.modifyLayout.setVisibility(View.VISIBLE);
		}
		if (this.hasReply && Intrinsics.areEqual(this.replyData != null ? this.replyData.getUpdtYn() : null, "Y")) {
			this.replyModifyLayout.setVisibility(View.VISIBLE);
		}
		// The date row is shown only for a non-empty date string and keeps its earlier text
		// otherwise.
		String commmentDate = uGCommentDataVO.getCommmentDate();
		if (!(commmentDate == null || commmentDate.length() == 0)) {
			this.writeLayout.setVisibility(View.VISIBLE);
			this.writeDateText.setText(uGCommentDataVO.getCommmentDate());
		}
		if (this.hasReply) {
			UgReCommentDataVO uGReCommentDataVO3 = this.replyData;
			String replyDate = uGReCommentDataVO3 != null ? uGReCommentDataVO3.getReplyDate() : null;
			if (!(replyDate == null || replyDate.length() == 0)) {
				this.replyWriteLayout.setVisibility(View.VISIBLE);
				UgReCommentDataVO uGReCommentDataVO4 = this.replyData;
				this.replyWriteDateText.setText(uGReCommentDataVO4 != null ? uGReCommentDataVO4.getReplyDate() : null);
			}
		}
		this.nameText.setText(uGCommentDataVO.getUserName());
		if (this.hasReply) {
			UgReCommentDataVO uGReCommentDataVO5 = this.replyData;
			this.replyNameText.setText(uGReCommentDataVO5 != null ? uGReCommentDataVO5.getReUserName() : null);
		}
		// ctenList is dereferenced without a null check here, so it must be set before any bind.
		// fetchReplies, by contrast, tolerates null.
		ShortsDetailVO.Data.CtenList ctenList = adapter.ctenList;
		ShrtfCtenDtl shrtfCtenDtl = ctenList.getShrtfCtenDtl();
		// Shows the writer badge when the comment author matches the content author. Because
		// areEqual treats two nulls as equal, a comment with no member number also matches content
		// with no detail.
		if (Intrinsics.areEqual(uGCommentDataVO.getMbMngNo(), shrtfCtenDtl != null ? shrtfCtenDtl.getMbMngNo() : null)) {
			this.writerLayout.setVisibility(View.VISIBLE);
		}
		if (this.hasReply) {
			String mbMngNo = this.replyData != null ? this.replyData.getMbMngNo() : null;
			ShrtfCtenDtl shrtfCtenDtl2 = ctenList.getShrtfCtenDtl();
			if (Intrinsics.areEqual(mbMngNo, shrtfCtenDtl2 != null ? shrtfCtenDtl2.getMbMngNo() : null)) {
				this.replyWriterLayout.setVisibility(View.VISIBLE);
			}
		}
		// "delete" and "blind" statuses replace the text with a fixed string in a fixed color and
		// hide the action row. Any other status, including null, shows the formatted comment,
		// restores the captured colors and shows the row again.
		if (Intrinsics.areEqual(uGCommentDataVO.getCommentStatus(), "delete")) {
			this.contentText.setText(this.itemView.getContext().getString(StringIds.short_comment_deleted));
			this.contentText.setTextColor(Color.parseColor("#C5C8CE"));
			this.bottomLayout.setVisibility(View.GONE);
		} else if (Intrinsics.areEqual(uGCommentDataVO.getCommentStatus(), "blind")) {
			this.contentText.setText(this.itemView.getContext().getString(StringIds.short_comment_blind));
			this.contentText.setTextColor(Color.parseColor("#C5C8CE"));
			this.bottomLayout.setVisibility(View.GONE);
		} else {
			String comment = uGCommentDataVO.getComment();
			// TextFormatter gets the comment text together with getAnsObjtrNm. A null comment
			// clears the text view.
			this.contentText.setText(comment != null ? TextFormatter.format(comment, uGCommentDataVO.getAnsObjtrNm()) : null);
			this.contentText.setTextColor(this.contentTextColors);
			this.bottomLayout.setVisibility(View.VISIBLE);
		}
		// The reply uses the same three-way split. Any reply status other than "delete" or
		// "blind", null included, falls into the text branch.
		if (this.hasReply) {
			String replyStatus = this.replyData != null ? this.replyData.getReplyStatus() : null;
			if (Intrinsics.areEqual(replyStatus, "delete")) {
				this.replyContentText.setText(this.itemView.getContext().getString(StringIds.short_comment_deleted));
				this.replyContentText.setTextColor(Color.parseColor("#C5C8CE"));
				this.replyBottomLayout.setVisibility(View.GONE);
			} else if (!Intrinsics.areEqual(replyStatus, "blind")) {
				UgReCommentDataVO uGReCommentDataVO6 = this.replyData;
				String reply2 = uGReCommentDataVO6 != null ? uGReCommentDataVO6.getReply() : null;
				android.widget.TextView textView = this.replyContentText;
				SpannableString spannable = null;
				if (reply2 != null) {
					UgReCommentDataVO uGReCommentDataVO7 = this.replyData;
					spannable = TextFormatter.format(reply2, uGReCommentDataVO7 != null ? uGReCommentDataVO7.getAnsObjtrNm() : null);
				}
				textView.setText(spannable);
				textView.setTextColor(this.contentTextColors);
				this.replyBottomLayout.setVisibility(View.VISIBLE);
			} else {
				this.replyContentText.setText(this.itemView.getContext().getString(StringIds.short_comment_blind));
				this.replyContentText.setTextColor(Color.parseColor("#C5C8CE"));
				this.replyBottomLayout.setVisibility(View.GONE);
			}
		}
		// Only "N" and "Y" change the heart icon and isLiked. Any other flag value keeps the icon
		// and state from the previous bind of this recycled row.
		if (Intrinsics.areEqual(uGCommentDataVO.getLikeActYn(), "N")) {
			this.likeIcon.setImageResource(DrawableRes.short_heart_icon);
			this.isLiked = false;
		} else {
			 if (Intrinsics.areEqual(uGCommentDataVO.getLikeActYn(), "Y")) {
				this.likeIcon.setImageResource(DrawableRes.short_heart_fill_icon);
				this.isLiked = true;
			}
		}
		// Applies the same rule to the inline reply's heart icon and isReplyLiked.
		if (this.hasReply) {
			String likeActYn = this.replyData != null ? this.replyData.getLikeActYn() : null;
			if (Intrinsics.areEqual(likeActYn, "N")) {
				this.replyLikeIcon.setImageResource(DrawableRes.short_heart_icon);
				this.isReplyLiked = false;
			} else {
				UgReCommentDataVO uGReCommentDataVO8 = this.replyData;
				String likeActYn2 = uGReCommentDataVO8 != null ? uGReCommentDataVO8.getLikeActYn() : null;
				if (Intrinsics.areEqual(likeActYn2, "Y")) {
					this.replyLikeIcon.setImageResource(DrawableRes.short_heart_fill_icon);
					this.isReplyLiked = true;
				}
			}
		}
		Integer parsed;
		String likeCnt = uGCommentDataVO.getLikeCnt();
		// A null or unparsable count becomes 0. Only a positive count is shown as is;
		// zero and below show the fixed "좋아요 0" text.
		int intValue = (likeCnt == null || (parsed = StringsKt.toIntOrNull(likeCnt)) == null) ? ZERO : parsed.intValue();
		// For example, "12" stores 12 and shows the count, "abc" or null stores 0, and "-3" stores
		// -3 but shows the fixed zero text.
		this.likeCount = intValue;
		TextView tv = this.likeCountText;
		tv.setText(intValue > 0 ? "좋아요 " + intValue : "좋아요 0");
		// Parses the reply's count the same way, so a null replyData or count also yields 0.
		if (this.hasReply) {
			UgReCommentDataVO uGReCommentDataVO9 = this.replyData;
			String likeCnt2 = uGReCommentDataVO9 != null ? uGReCommentDataVO9.getLikeCnt() : null;
			int intValue2 = (likeCnt2 == null || (parsed = StringsKt.toIntOrNull(likeCnt2)) == null) ? ZERO : parsed.intValue();
			this.replyLikeCount = intValue2;
			TextView tv2 = this.replyLikeCountText;
			tv2.setText(intValue2 > 0 ? "좋아요 " + intValue2 : "좋아요 0");
		}
		// Each listener receives this holder, and some also receive the adapter and comment, so
		// they can read and update the public fields set above. The integer differs per view.
		this.likeLayout.setOnClickListener(new ShortCommentLikeListener(0, this, this.adapter, uGCommentDataVO));
		this.reportText.setOnClickListener(new CommentActionListener(uGCommentDataVO, this, 0));
		this.replyLayout.setOnClickListener(new ShortCommentLikeListener(1, this, this.adapter, uGCommentDataVO));
		this.editLayout.setOnClickListener(new CommentActionListener(this, uGCommentDataVO, 1));
		this.deleteLayout.setOnClickListener(new CommentActionListener(uGCommentDataVO, this, 2));
		// The reply like, report and delete listeners are attached only while an inline reply is
		// present.
		if (this.hasReply) {
			this.replyLikeLayout.setOnClickListener(new ShortCommentLikeListener(2, this, this.adapter, uGCommentDataVO));
			this.replyReportText.setOnClickListener(new ShortCommentClickListener(this, 1));
			this.replyDeleteLayout.setOnClickListener(new ShortCommentClickListener(this, 2));
		}
		// The expand row appears for any reply count except null, empty or the exact string "0".
		if (!(uGCommentDataVO.getReplyCnt() == null || uGCommentDataVO.getReplyCnt().length() == 0 || Intrinsics.areEqual(uGCommentDataVO.getReplyCnt(), "0"))) {
			this.expandLayout.setVisibility(View.VISIBLE);
			String replyCnt = uGCommentDataVO.getReplyCnt();
			int intValue3 = (replyCnt == null || (parsed = StringsKt.toIntOrNull(replyCnt)) == null) ? ZERO : parsed.intValue();
			// The reply already shown inline is not counted as a remaining one
			int i5 = intValue3 - (this.hasReply ? 1 : 0);
			// For example, replyCnt "3" with an inline reply gives 2 and the "more" text with 2.
			// replyCnt "1" with an inline reply gives 0 and the collapse text.
			String format = i5 <  1
					? "답글 접기"
					: "답글 " + i5 + "개 더보기";
			this.expandText.setText(format);
			String replyCnt2 = uGCommentDataVO.getReplyCnt();
			int intValue4 = (replyCnt2 == null || (parsed = StringsKt.toIntOrNull(replyCnt2)) == null) ? ZERO : parsed.intValue();
			// A single reply that is already shown inline leaves nothing to expand, so the row is
			// hidden again.
			if (intValue4 == 1 && this.hasReply) {
				this.expandLayout.setVisibility(View.GONE);
			}
			// The reply adapter is built on the first bind of this holder and again when the
			// holder is bound to another comment; it holds a copy of the comment's replies, as
			// ReplyListCallback adds new ones to both lists.
			if (this.replyAdapter == null || otherComment) {
				Collection<UgReCommentDataVO> replyList = uGCommentDataVO.getReplyList();
				if (replyList == null || replyList.isEmpty()) {
					// The adapter position at creation time is passed in. Later binds of the same
					// comment keep the adapter and do not update it.
					this.replyAdapter = new ShortReplyAdapter(new ArrayList<>(), ctenList, getAdapterPosition());
				} else {
					this.replyAdapter = new ShortReplyAdapter(new ArrayList<>(uGCommentDataVO.getReplyList()), ctenList, getAdapterPosition());
				}
				View itemView3 = this.itemView;
				// A new layout manager goes with each new adapter, since the recycler gets both
				// together.
				this.replyRecycler.setLayoutManager(new LinearLayoutManager(itemView3.getContext()));
				this.replyRecycler.setAdapter(this.replyAdapter);
			}
			// Once some replies are loaded, the comment's isMore flag overrides the count-based
			// visibility set above.
			Collection<UgReCommentDataVO> replyList2 = uGCommentDataVO.getReplyList();
			if (!(replyList2 == null || replyList2.isEmpty())) {
				String replyCnt3 = uGCommentDataVO.getReplyCnt();
				Intrinsics.checkNotNull(replyCnt3);
				StringsKt.toIntOrNull(replyCnt3);
				uGCommentDataVO.getReplyList().size();
				this.expandLayout.setVisibility(uGCommentDataVO.isMore() ? View.VISIBLE : View.GONE);
			}
			// The expand listener is attached even when the expand row was hidden above.
			this.expandText.setOnClickListener(new CommentActionListener(this, uGCommentDataVO, 3));
		}
		// Reload path: it hides the inline reply, empties both the adapter's items and the
		// comment's replyList, and shows the recycler and expand row. getReplyList must be
		// non-null here because clear is called on it directly.
		if (z) {
			if (this.replyData != null) {
				this.replyContainer.setVisibility(View.GONE);
			}
			ShortReplyAdapter shortReplyAdapter = this.replyAdapter;
			if (shortReplyAdapter != null) {
				shortReplyAdapter.items.clear();
				shortReplyAdapter.notifyDataSetChanged();
			}
			uGCommentDataVO.getReplyList().clear();
			this.replyRecycler.setVisibility(View.VISIBLE);
			this.expandLayout.setVisibility(View.VISIBLE);
			// The page is reset to 0 and then incremented, so fetchReplies always receives 1 here.
			// getGrpInsdNo must be non-null, or checkNotNull throws.
			uGCommentDataVO.setReplyCurrentPage(ZERO);
			Integer replyCurrentPage2 = uGCommentDataVO.getReplyCurrentPage();
			Intrinsics.checkNotNull(replyCurrentPage2);
			uGCommentDataVO.setReplyCurrentPage(replyCurrentPage2 + 1);
			Integer replyCurrentPage3 = uGCommentDataVO.getReplyCurrentPage();
			Intrinsics.checkNotNull(replyCurrentPage3);
			int intValue6 = replyCurrentPage3.intValue();
			String grpInsdNo = uGCommentDataVO.getGrpInsdNo();
			Intrinsics.checkNotNull(grpInsdNo);
			fetchReplies(intValue6, grpInsdNo, uGCommentDataVO);
		}
	}

	/**
	 * Sets the comment's fetching flag before sending. The request is asynchronous, and the result
	 * goes to ReplyListCallback together with page number i, this holder, the adapter and the
	 * comment.
	 */
	public final void fetchReplies(final int i, String str, final UgCommentDataVO uGCommentDataVO) {
		uGCommentDataVO.setReplyFetching(true);
		// With no stored user number, the empty string default is sent as lgnMbMngNo.
		String string = PrefsStore.getInstance().getString("USER_NO", "");
		final JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("currentPage", Integer.valueOf(i));
		// Pages hold up to 10 replies. The caller chooses the page through i, starting at 1 in
		// bind.
		jsonObject.addProperty("pageSize", 10);
		String ctenId = null;
		ShrtfCtenDtl shrtfCtenDtl = this.adapter.ctenList != null ? this.adapter.ctenList.getShrtfCtenDtl() : null;
		if (shrtfCtenDtl != null) {
			ctenId = shrtfCtenDtl.getCtenId();
		}
		// With no content detail, ctenId stays null, which Gson adds as a JSON null member.
		jsonObject.addProperty("ctenId", ctenId);
		jsonObject.addProperty("grpInsdNo", str);
		jsonObject.addProperty("lgnMbMngNo", string);
		ApiClient.apiService.selectPostReplyList(jsonObject).enqueue(new ReplyListCallback(i, this, this.adapter, uGCommentDataVO));
	}

	/**
	 * Checks sign-in first. A missing or empty stored user number sends the user to the adapter's
	 * sub web page, and no request is made.
	 */
	public final void reportComment(Context context, String wrtgId) {
		// Used as a flag: 1 means a user number is stored and 0 means it is empty.
		int i = 1;
		if (PrefsStore.getInstance().getString("USER_NO", "").length() <= 0) {
			i = 0;
		}
		if (i == 0) {
			adapter.openSubWeb(context);
			return;
		}
		// The stored user id, with an empty string as default, is sent as ifmtId next to the
		// comment id wrtgId.
		final String userId = PrefsStore.getInstance().getString("USER_ID", "");
		ShortsDetailVO.Data.CtenList ctenList = adapter.ctenList;
		if (ctenList != null) {
			ShrtfCtenDtl shrtfCtenDtl = ctenList.getShrtfCtenDtl();
			if (shrtfCtenDtl != null) {
				shrtfCtenDtl.getCtenId();
			}
		}
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("wrtgId", wrtgId);
		jsonObject.addProperty("ifmtId", userId);
		// The callback receives the context, the adapter and the stored user number, read again
		// from the preferences at this point.
		ApiClient.apiService.selDupeStmt(jsonObject).enqueue(new ShortsCheckReportCallback(context, adapter, PrefsStore.getInstance().getString("USER_NO", "")));
	}
}
