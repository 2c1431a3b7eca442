/*
 * Handles Retrofit replies for three actions chosen by actionKind, using three untyped fields
 * whose meaning depends on the kind. Kind 0 treats target as TagProductAdapter, payload as toast
 * text and context as GoodsViewHolder. Kind 1 treats target as the reply data, payload as
 * ShortReplyViewHolder and context as a Context. Every other kind, including 2 from the second
 * constructor, treats target as ShortReplyViewHolder, payload as a like flag and context as a
 * Context. Each branch acts only on an HTTP success whose CmmnResponseVO body reports success
 * true, and failures only get null checks.
 */
package app.shorts.ui2;

import android.view.View;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;


import kotlin.jvm.internal.Intrinsics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dortador.wipoint.data.vo.CmmnResponseVO;
import com.dortador.wipoint.data.vo.UgReCommentDataVO;

import app.barcode.ConfirmDialog;
import app.callbacks.DialogDismissListener;
import app.res.DrawableRes;
import app.res.StringIds;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.util.ToastUtils;

// actionKind 0: add to cart, 1: delete reply, 2: like/unlike reply.
public final class ResponseCallback<T> implements Callback<T> {
    public final int actionKind;
    public final Object target;
    public final Object payload;
    public final Object context;

    /**
     * The order is target, payload, context, then kind; objects of the wrong type only show up as
     * a ClassCastException when the reply arrives.
     */
    public ResponseCallback(Object target, Object payload, Object context, int actionKind) {
        this.actionKind = actionKind;
        this.target = target;
        this.payload = payload;
        this.context = context;
    }

    /**
     * Fixes the kind at 2: the holder becomes target and the like flag becomes payload, matching
     * the default branch's casts.
     */
    public ResponseCallback(String payload, ShortReplyViewHolder holder, Context context) {
        this.actionKind = 2;
        this.payload = payload;
        this.target = holder;
        this.context = context;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        int actionKind = this.actionKind;
        Object target = this.target;
        Object payload = this.payload;
        Object context = this.context;
        boolean hasData = false;

        switch (actionKind) {
        case 0:
            Intrinsics.checkNotNullParameter(call, "call");
            Intrinsics.checkNotNullParameter(response, "response");
            // A non-2xx response, a null body, or a success that is false or null leaves hasData
            // false, and nothing visible happens.
            if (response.isSuccessful()) {
                CmmnResponseVO body = (CmmnResponseVO) response.body();
                if (body != null) hasData = Intrinsics.areEqual(body.getSuccess(), true);

                if (hasData) {
                    TagProductAdapter self = (TagProductAdapter) target;
                    String msg = (String) payload;
                    // The toast uses the adapter's context; the analytics event uses the row's
                    // context, logged as "short" with action "short_cart_click".
                    ToastUtils.showToast(self.context, msg);

                    GoodsViewHolder holder = (GoodsViewHolder) context;
                    Context ctx = holder.itemView.getContext();
                    Intrinsics.checkNotNullExpressionValue(ctx, "itemView.context");

                    Bundle bundle = new Bundle();
                    bundle.putString("action", "short_cart_click");
                    bundle.putString("device_type", "Android");
                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(ctx);
                    firebaseAnalytics.logEvent("short", bundle);
                }
            }
            return;

        case 1:
            Intrinsics.checkNotNullParameter(call, "call");
            Intrinsics.checkNotNullParameter(response, "response");
            if (response.isSuccessful()) {
                CmmnResponseVO body = (CmmnResponseVO) response.body();
                if (body != null) {
                    if (Intrinsics.areEqual(body.getSuccess(), Boolean.TRUE)) hasData = true;
                }
                if (hasData) {
                    UgReCommentDataVO replyData = (UgReCommentDataVO) target;
                    // The shared reply object is marked before any view work, so code holding the
                    // same object sees the deleted state even if the redraw below fails.
                    replyData.setReplyStatus("delete");
                    replyData.setUpdtYn("Y");
                    ShortReplyViewHolder holder = (ShortReplyViewHolder) payload;

                    Context ctx = holder.itemView.getContext();
                    Intrinsics.checkNotNullExpressionValue(ctx, "itemView.context");

                    Context actContext = (Context) context;
                    String msgText = actContext.getString(StringIds.dialog_comment_delete_alert);
                    Intrinsics.checkNotNullExpressionValue((Object) msgText, "context.getString(com.ux\u2026log_comment_delete_alert)");

                    ConfirmDialog notifyDialog = new ConfirmDialog(ctx, "", msgText);
                    DialogDismissListener dclCancel = null;
                    // Only one button is active: the confirm slot gets a null listener and label,
                    // and the other closes the dialog through DialogDismissListener 13.
                    notifyDialog.setConfirmButton(dclCancel, null);
                    DialogDismissListener dclOk = new DialogDismissListener(notifyDialog, 13);
                    notifyDialog.setCancelButton(dclOk, "\uD655\uC778");
                    notifyDialog.show();

                    // Redraws the row like CommentAdapter's delete case, with fixed text, grey
                    // colour and the bottom bar hidden, and also shows modifyLayout.
                    String strDeleted = holder.itemView.getContext().getString(StringIds.short_comment_deleted);
                    TextView textView = holder.contentText;
                    textView.setText(strDeleted);

                    textView = holder.contentText;
                    textView.setTextColor(Color.parseColor("#C5C8CE"));
                    holder.bottomLayout.setVisibility(View.GONE);
                    holder.modifyLayout.setVisibility(View.VISIBLE);
                }
            }
            return;

        default:
            Intrinsics.checkNotNullParameter(call, "call");
            Intrinsics.checkNotNullParameter(response, "response");
            if (response.isSuccessful()) {
                CmmnResponseVO body = (CmmnResponseVO) response.body();
                if (body != null) {
                    if (Intrinsics.areEqual(body.getSuccess(), Boolean.TRUE)) hasData = true;
                }
                if (hasData) {
                    // Only the exact flag "P" means like; any other value, null included, takes
                    // the unlike path.
                    boolean isLike = Intrinsics.areEqual((String) payload, "P");
                    // Default label, kept when the new count is 0 or less.
                    String cntText = "좋아요 0";
                    ShortReplyViewHolder holder = (ShortReplyViewHolder) target;

                    if (isLike) {
                        holder.liked = true;
                        // The count changes locally by one instead of being re-read, so 4 becomes
                        // 5 and the label shows the prefix followed by 5.
                        holder.likeCount = holder.likeCount + 1;
                        ImageView likeIcon = holder.likeIcon;
                        likeIcon.setImageResource(DrawableRes.short_heart_fill_icon);

                        int likeCnt = holder.likeCount;
                        TextView tv = holder.likeCountText;
                        Intrinsics.checkNotNullParameter(tv, "tv");
                        if (likeCnt > 0) {
                            cntText = "좋아요 " + likeCnt;
                        }
                        tv.setText(cntText);

                        Context actCtx = (Context) context;
                        String likeMsg = actCtx.getString(StringIds.short_comment_like);
                        Intrinsics.checkNotNullExpressionValue((Object) likeMsg, "context.getString(R.string.short_comment_like)");
                        ToastUtils.showToast(actCtx, likeMsg);

                        UgReCommentDataVO replyData = holder.replyData;
                        // The reply object records the like flag and the new count as a string; a
                        // null replyData returns early after the icon, label and toast have
                        // already changed.
                        if (replyData != null) replyData.setLikeActYn("Y");
                        replyData = holder.replyData;
                        if (replyData == null) return;
                        replyData.setLikeCnt(String.valueOf(holder.likeCount));
                    } else {
                        holder.liked = false;
                        // No lower bound: 0 becomes -1, and the label then keeps its default zero
                        // text while the stored count becomes "-1".
                        holder.likeCount = holder.likeCount - 1;
                        ImageView likeIcon = holder.likeIcon;
                        likeIcon.setImageResource(DrawableRes.short_heart_icon);

                        int likeCnt = holder.likeCount;
                        TextView tv = holder.likeCountText;
                        Intrinsics.checkNotNullParameter(tv, "tv");
                        if (likeCnt > 0) {
                            cntText = "좋아요 " + likeCnt;
                        }
                        tv.setText(cntText);

                        Context actCtx = (Context) context;
                        String unlikeMsg = actCtx.getString(StringIds.short_comment_like_n);
                        Intrinsics.checkNotNullExpressionValue((Object) unlikeMsg, "context.getString(R.string.short_comment_like_n)");
                        ToastUtils.showToast(actCtx, unlikeMsg);

                        UgReCommentDataVO replyData = holder.replyData;
                        if (replyData != null) replyData.setLikeActYn("N");
                        replyData = holder.replyData;
                        if (replyData == null) return;
                        replyData.setLikeCnt(String.valueOf(holder.likeCount));
                    }
                }
            }
            return;
        }
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // For every kind a failed call only checks its arguments; views, data and counts stay as
        // they were, and no message is shown.
        switch (this.actionKind) {
        case 0:
            Intrinsics.checkNotNullParameter(call, "call");
            Intrinsics.checkNotNullParameter(t, "t");
            return;

        case 1:
            Intrinsics.checkNotNullParameter(call, "call");
            Intrinsics.checkNotNullParameter(t, "t");
            return;

        default:
            Intrinsics.checkNotNullParameter(call, "call");
            Intrinsics.checkNotNullParameter(t, "t");
        }
    }
}
