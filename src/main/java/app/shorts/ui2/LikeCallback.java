/*
 * Applies the result of a like or unlike request to a comment row once the server confirms it.
 * Type 0 updates the comment's own like state on the holder and on the comment item. Any other
 * type updates the reply preview fields on the holder and the first entry of the item's replyinfo
 * list. The action decides the direction: "P" adds one to the holder's counter and fills the heart
 * icon, while anything else subtracts one and shows the outline icon. Counts change by one locally
 * rather than being read from the response, and nothing changes on failure.
 */
package app.shorts.ui2;

import android.content.Context;
import android.widget.TextView;


import kotlin.jvm.internal.Intrinsics;
import com.dortador.wipoint.data.vo.CmmnResponseVO;
import com.dortador.wipoint.data.vo.UgCommentDataVO;
import com.dortador.wipoint.data.vo.UgReCommentDataVO;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.collections.CollectionsKt;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.res.DrawableRes;
import app.res.StringIds;
import app.util.ToastUtils;

public final class LikeCallback<T> implements Callback<T> {
    /**
     * 0 selects the comment's own like fields; any other value selects the reply fields held in
     * the same ShortCommentViewHolder.
     */
    public final int type;
    public final String action;
    /**
     * Its counters are read, adjusted by one and written back, so the stored count is only as
     * right as the counter was before this call.
     */
    public final ShortCommentViewHolder holder;
    public final Context context;
    public final UgCommentDataVO item;

    public  LikeCallback(String str, ShortCommentViewHolder shortCommentViewHolder, Context context, UgCommentDataVO ugCommentDataVO, int type) {
        this.type = type;
        this.action = str;
        this.holder = shortCommentViewHolder;
        this.context = context;
        this.item = ugCommentDataVO;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // Failures only check their arguments. The icon, counter and item keep their previous
        // state, so the row still shows what it showed before the tap.
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                break;
            default:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                break;
        }
    }

    @Override
    public final void onResponse(Call call, Response networkResponse) {
        // Shared prefix for the count text in every branch. The count is appended to it, or the
        // fixed zero text is used instead.
        String str = "좋아요 ";
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(networkResponse, "response");
                if (!networkResponse.isSuccessful()) {
                    break;
                } else {
                    CmmnResponseVO cmmnResponseVO = (CmmnResponseVO) networkResponse.body();
                    // A null body, a null success flag or false all stop here without touching the
                    // holder or the item.
                    if (!Intrinsics.areEqual(cmmnResponseVO != null ? cmmnResponseVO.getSuccess() : null, true)) {
                        break;
                    } else {
                        // "P" marks a like, anything else an unlike
                        if (Intrinsics.areEqual(this.action, "P")) {
                            this.holder.isLiked = true;
                            // Worked example: a counter of 4 becomes 5, the text becomes the
                            // prefix followed by 5, and likeCnt is later stored as "5".
                            this.holder.likeCount++;
                            this.holder.likeIcon.setImageResource(DrawableRes.short_heart_fill_icon);
                            int likeCount = this.holder.likeCount;
                            TextView tv = this.holder.likeCountText;
                            Intrinsics.checkNotNullParameter(tv, "tv");
                            // Only the text is floored at zero. A counter that ends at 0 or below
                            // shows the zero text, while the counter keeps its own value.
                            if (likeCount > 0) {
                                str = str + likeCount;
                            } else {
                                str = "좋아요 0";
                            }
                            tv.setText(str);
                            String string = this.context.getString(StringIds.short_comment_like);
                            Intrinsics.checkNotNullExpressionValue((Object) string, "context.getString(R.string.short_comment_like)");
                            ToastUtils.showToast(this.context, string);
                            // Keeps the data object's flag in step with the holder's isLiked set
                            // above.
                            this.item.setLikeActYn("Y");
                        } else {
                            this.holder.isLiked = false;
                            // Example: unliking with a counter of 1 leaves 0, shows the zero text,
                            // and stores "0" below.
                            this.holder.likeCount--;
                            this.holder.likeIcon.setImageResource(DrawableRes.short_heart_icon);
                            int likeCount2 = this.holder.likeCount;
                            TextView tv2 = this.holder.likeCountText;
                            Intrinsics.checkNotNullParameter(tv2, "tv");
                            if (likeCount2 > 0) {
                                str =
                                        str + likeCount2;
                            } else {
                                str = "좋아요 0";
                            }
                            tv2.setText(str);
                            String string2 = this.context.getString(StringIds.short_comment_like_n);
                            Intrinsics.checkNotNullExpressionValue((Object) string2, "context.getString(R.string.short_comment_like_n)");
                            ToastUtils.showToast(this.context, string2);
                            this.item.setLikeActYn("N");
                        }
                        // Runs after either direction, so the comment's string count equals the
                        // holder's counter after the change.
                        this.item.setLikeCnt(String.valueOf(this.holder.likeCount));
                    }
                }
                break;
            default:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(networkResponse, "response");
                if (!networkResponse.isSuccessful()) {
                    break;
                } else {
                    CmmnResponseVO cmmnResponseVO2 = (CmmnResponseVO) networkResponse.body();
                    if (!Intrinsics.areEqual(cmmnResponseVO2 != null ? cmmnResponseVO2.getSuccess() : null, true)) {
                        break;
                    } else {
                        // The reply branch tests the other way round: a non-"P" action is the
                        // unlike path here, and the "P" path follows in the else.
                        if (!Intrinsics.areEqual(this.action, "P")) {
                            this.holder.isReplyLiked = false;
                            this.holder.replyLikeCount--;
                            this.holder.replyLikeIcon.setImageResource(DrawableRes.short_heart_icon);
                            int replyLikeCount = this.holder.replyLikeCount;
                            TextView tv3 = this.holder.replyLikeCountText;
                            Intrinsics.checkNotNullParameter(tv3, "tv");
                            if (replyLikeCount > 0) {
                                str =

                                        str + replyLikeCount;
                            } else {
                                str = "좋아요 0";
                            }
                            tv3.setText(str);
                            String string3 = this.context.getString(StringIds.short_comment_like_n);
                            Intrinsics.checkNotNullExpressionValue((Object) string3, "context.getString(R.string.short_comment_like_n)");
                            ToastUtils.showToast(this.context, string3);

                            // The holder's reply fields are updated first. If replyinfo is null or
                            // empty, the switch ends here and no reply data gets the new flag or
                            // count.
                            Collection replyinfo = this.item.getReplyinfo();
                            if (replyinfo != null && !replyinfo.isEmpty()) {

                                ArrayList<UgReCommentDataVO> replyinfo2 = this.item.getReplyinfo();
                                Intrinsics.checkNotNull(replyinfo2);

                                // Only the first reply is taken. getOrNull returns null instead of
                                // throwing if there is no element at index 0.
                                UgReCommentDataVO ugReCommentDataVO = (UgReCommentDataVO) CollectionsKt.getOrNull(replyinfo2, 0);

                                // replyData is reassigned before the null check, so a null first
                                // entry also clears the holder's reference before the break.
                                this.holder.replyData = ugReCommentDataVO;
                                if (ugReCommentDataVO != null) {

                                    this.holder.replyData.setLikeActYn("N");
                                } else {
                                    break;
                                }
                            } else {
                                break;
                            }
                        } else {
                            this.holder.isReplyLiked = true;
                            this.holder.replyLikeCount++;
                            this.holder.replyLikeIcon.setImageResource(DrawableRes.short_heart_fill_icon);
                            int replyLikeCount2 = this.holder.replyLikeCount;
                            TextView tv4 = this.holder.replyLikeCountText;
                            Intrinsics.checkNotNullParameter(tv4, "tv");
                            if (replyLikeCount2 > 0) {
                                str =

                                        str + replyLikeCount2;
                            } else {
                                str = "좋아요 0";
                            }
                            tv4.setText(str);
                            String string4 = this.context.getString(StringIds.short_comment_like);
                            Intrinsics.checkNotNullExpressionValue((Object) string4, "context.getString(R.string.short_comment_like)");
                            ToastUtils.showToast(this.context, string4);

                            // Same guard as the unlike path: without a first reply, the holder's
                            // text and icon change but no data object is updated.
                            Collection replyinfo3 = this.item.getReplyinfo();
                            if (replyinfo3 != null && !replyinfo3.isEmpty()) {
                                ArrayList<UgReCommentDataVO> replyinfo4 = this.item.getReplyinfo();
                                Intrinsics.checkNotNull(replyinfo4);

                                UgReCommentDataVO ugReCommentDataVO2 = (UgReCommentDataVO) CollectionsKt.getOrNull(replyinfo4, 0);

                                this.holder.replyData = ugReCommentDataVO2;
                                if (ugReCommentDataVO2 != null) {
                                    this.holder.replyData.setLikeActYn("Y");
                                } else {
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                        // Reached only after one of the two paths set a non-null replyData. The
                        // reply's likeCnt is then set from the holder's reply counter, for example
                        // "2" after a like from 1.
                        UgReCommentDataVO ugReCommentDataVO3 =
                                this.holder.replyData;
                        if (ugReCommentDataVO3 != null) {
                            ugReCommentDataVO3.setLikeCnt(String.valueOf(this.holder.replyLikeCount));
                            break;
                        }
                    }
                }
                break;
        }
    }
}
