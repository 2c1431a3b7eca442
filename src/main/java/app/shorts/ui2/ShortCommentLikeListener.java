/*
 * Handles taps on a comment row for three actions, picked by actionType: 0 toggles the like on the
 * top-level comment, 1 starts a reply, and any other value toggles the like on the reply bound to
 * the holder. A user counts as logged in when the USER_NO stored in PrefsStore is non-empty;
 * without it, each branch calls openSubWeb instead of acting. The like branches build a JSON body
 * and send it through ApiClient.apiService.updAncmCnt. They leave the result to LikeCallback,
 * passing the value sent, the holder, the context, the comment, and 0 for a comment like or 1 for
 * a reply like. The reply branch only posts an EventBus message.
 */
package app.shorts.ui2;

import android.content.Context;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.JsonObject;
import com.dortador.wipoint.data.vo.ShrtfCtenDtl;
import com.dortador.wipoint.data.vo.UgCommentDataVO;
import com.dortador.wipoint.data.vo.UgReCommentDataVO;

import app.net.ApiClient;
import app.event.EventMessage;
import app.event.LoginEventKey;
import app.sensor.PrefsStore;

import java.util.HashMap;
import org.greenrobot.eventbus.EventBus;

public final class ShortCommentLikeListener implements View.OnClickListener {
    /**
     * Only 0 and 1 are matched exactly; every other value is handled as a reply like.
     */
    public final int actionType;
    /**
     * This is the top-level comment the row shows. Its ids feed branches 0 and 1, and it is passed
     * to LikeCallback in both like branches.
     */
    public final UgCommentDataVO item;
    /**
     * The like branches check this adapter's ctenList for a content id, and the reply branch calls
     * its openSubWeb when logged out. The like branches use the holder's own adapter field for the
     * request body and for their login redirect.
     */
    public final CommentAdapter viewHolderOwner;
    public final ShortCommentViewHolder holder;

    public ShortCommentLikeListener(int i, ShortCommentViewHolder shortCommentViewHolder, CommentAdapter commentAdapter, UgCommentDataVO ugCommentDataVO) {
        this.actionType = i;
        this.viewHolderOwner = commentAdapter;
        this.holder = shortCommentViewHolder;
        this.item = ugCommentDataVO;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0:
                CommentAdapter commentAdapter = this.viewHolderOwner;
                Intrinsics.checkNotNullParameter(commentAdapter, "this$0");
                ShortCommentViewHolder shortCommentViewHolder = this.holder;
                Intrinsics.checkNotNullParameter(shortCommentViewHolder, "this$1");
                UgCommentDataVO ugCommentDataVO = this.item;
                Intrinsics.checkNotNullParameter(ugCommentDataVO, "$item");
                ShrtfCtenDtl shrtfCtenDtl = commentAdapter.ctenList.getShrtfCtenDtl();
                // A like needs the content id of the current short; if ShrtfCtenDtl or its ctenId
                // is null, the tap is silently ignored.
                if ((shrtfCtenDtl != null ? shrtfCtenDtl.getCtenId() : null) != null) {
                    Context context = shortCommentViewHolder.itemView.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
                    // The value sent depends on the holder's isLiked: "M" when true, "P" when
                    // false. isLiked itself is not changed here.
                    String likeActTy = shortCommentViewHolder.isLiked ? "M" : "P";
                    String ancmId = ugCommentDataVO.getAncmId();
                    // Both ids are checked before the login test, so a null ancmId or mbMngNo
                    // throws even for a logged-out user who would otherwise be redirected.
                    Intrinsics.checkNotNull(ancmId);
                    String mbMngNo = ugCommentDataVO.getMbMngNo();
                    Intrinsics.checkNotNull(mbMngNo);
                    boolean loggedIn = true;
                    // Login state is re-read from preferences on every tap. An empty stored
                    // USER_NO, which is also the default when the key is absent, counts as logged
                    // out.
                    if (PrefsStore.getInstance().getString("USER_NO", "").length() <= 0) {
                        loggedIn = false;
                    }
                    CommentAdapter holderAdapter = shortCommentViewHolder.adapter;
                    if (!loggedIn) {
                        // A logged-out user is sent to openSubWeb, and no request is made.
                        holderAdapter.openSubWeb(context);
                        return;
                    }
                    // The body carries the content id, the stored USER_NO as the acting member,
                    // the fixed avtTy "L", the chosen action value, and the comment's ancmId and
                    // mbMngNo.
                    JsonObject body = new JsonObject();
                    ShrtfCtenDtl shrtfCtenDtl2 = holderAdapter.ctenList.getShrtfCtenDtl();
                    Intrinsics.checkNotNull(shrtfCtenDtl2);
                    String ctenId = shrtfCtenDtl2.getCtenId();
                    Intrinsics.checkNotNull(ctenId);
                    body.addProperty("ctenId", ctenId);
                    body.addProperty("lgnMbMngNo", PrefsStore.getInstance().getString("USER_NO", ""));
                    body.addProperty("avtTy", "L");
                    body.addProperty("likeActTy", likeActTy);
                    body.addProperty("ancmId", ancmId);
                    body.addProperty("mbMngNo", mbMngNo);
                    // The call is queued and onClick returns at once. LikeCallback gets flag 0
                    // here, while the reply-like branch passes 1.
                    ApiClient.apiService.updAncmCnt(body).enqueue(new LikeCallback(likeActTy, shortCommentViewHolder, context, ugCommentDataVO, 0));
                    return;
                }
                return;
            case 1:
                CommentAdapter commentAdapter2 = this.viewHolderOwner;
                Intrinsics.checkNotNullParameter(commentAdapter2, "this$0");
                ShortCommentViewHolder shortCommentViewHolder2 = this.holder;
                Intrinsics.checkNotNullParameter(shortCommentViewHolder2, "this$1");
                UgCommentDataVO ugCommentDataVO2 = this.item;
                Intrinsics.checkNotNullParameter(ugCommentDataVO2, "$item");
                boolean loggedIn2 = true;
                if (PrefsStore.getInstance().getString("USER_NO", "").length() <= 0) {
                    loggedIn2 = false;
                }
                if (loggedIn2) {
                    // Replying needs a login. The event carries the row position and the comment's
                    // ancmId, mbMngNo and userName; each must be non-null, or the Intrinsics check
                    // throws before anything is posted.
                    HashMap hashMap = new HashMap();
                    hashMap.put(LoginEventKey.SHORT_COMMENT_POSITION, shortCommentViewHolder2.getBindingAdapterPosition());
                    LoginEventKey loginEventKey = LoginEventKey.SHORT_ANCM_ID;
                    String ancmId2 = ugCommentDataVO2.getAncmId();
                    Intrinsics.checkNotNull(ancmId2);
                    hashMap.put(loginEventKey, ancmId2);
                    LoginEventKey loginEventKey2 = LoginEventKey.SHORT_OBJ_MB_NO;
                    String mbMngNo2 = ugCommentDataVO2.getMbMngNo();
                    Intrinsics.checkNotNull(mbMngNo2);
                    hashMap.put(loginEventKey2, mbMngNo2);
                    LoginEventKey loginEventKey3 = LoginEventKey.SHORT_OBJ_NM;
                    String userName = ugCommentDataVO2.getUserName();
                    Intrinsics.checkNotNull(userName);
                    hashMap.put(loginEventKey3, userName);
                    LoginEventKey loginEventKey4 = LoginEventKey.SHORT_GRP_INSD_NO;
                    String grpInsdNo = ugCommentDataVO2.getGrpInsdNo();
                    // A missing group number is sent as "", unlike the other fields, which pass
                    // through Intrinsics.checkNotNull.
                    if (grpInsdNo == null) {
                        grpInsdNo = "";
                    }
                    hashMap.put(loginEventKey4, grpInsdNo);
                    // Posted as code 13 on the default EventBus; this branch makes no network
                    // call.
                    EventBus.getDefault().post(new EventMessage(13, hashMap));
                    return;
                }
                Context context2 = shortCommentViewHolder2.itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "itemView.context");
                // Unlike the like branches, the logged-out redirect here goes through
                // viewHolderOwner rather than the holder's adapter field.
                commentAdapter2.openSubWeb(context2);
                return;
            default:
                CommentAdapter commentAdapter3 = this.viewHolderOwner;
                Intrinsics.checkNotNullParameter(commentAdapter3, "this$0");
                ShortCommentViewHolder shortCommentViewHolder3 = this.holder;
                Intrinsics.checkNotNullParameter(shortCommentViewHolder3, "this$1");
                UgCommentDataVO ugCommentDataVO3 = this.item;
                Intrinsics.checkNotNullParameter(ugCommentDataVO3, "$item");
                ShrtfCtenDtl shrtfCtenDtl3 = commentAdapter3.ctenList.getShrtfCtenDtl();
                if ((shrtfCtenDtl3 != null ? shrtfCtenDtl3.getCtenId() : null) != null) {
                    Context context3 = shortCommentViewHolder3.itemView.getContext();
                    Intrinsics.checkNotNullExpressionValue(context3, "itemView.context");
                    // This reads isReplyLiked rather than isLiked, so the value reflects the
                    // reply's state, not the parent comment's: "M" when true, "P" otherwise.
                    String likeActTy2 = shortCommentViewHolder3.isReplyLiked ? "M" : "P";
                    UgReCommentDataVO ugReCommentDataVO = shortCommentViewHolder3.replyData;
                    String mbMngNo3 = null;
                    // The ids come from the holder's replyData. If no reply is bound, the id is
                    // null and checkNotNull throws, again before the login test.
                    String ancmId3 = ugReCommentDataVO != null ? ugReCommentDataVO.getAncmId() : null;
                    Intrinsics.checkNotNull(ancmId3);
                    UgReCommentDataVO ugReCommentDataVO2 = shortCommentViewHolder3.replyData;
                    if (ugReCommentDataVO2 != null) {
                        mbMngNo3 = ugReCommentDataVO2.getMbMngNo();
                    }
                    Intrinsics.checkNotNull(mbMngNo3);
                    boolean loggedIn3 = true;
                    if (PrefsStore.getInstance().getString("USER_NO", "").length() <= 0) {
                        loggedIn3 = false;
                    }
                    CommentAdapter holderAdapter3 = shortCommentViewHolder3.adapter;
                    if (!loggedIn3) {
                        holderAdapter3.openSubWeb(context3);
                        return;
                    }
                    JsonObject body2 = new JsonObject();
                    ShrtfCtenDtl shrtfCtenDtl4 = holderAdapter3.ctenList.getShrtfCtenDtl();
                    Intrinsics.checkNotNull(shrtfCtenDtl4);
                    String ctenId2 = shrtfCtenDtl4.getCtenId();
                    Intrinsics.checkNotNull(ctenId2);
                    body2.addProperty("ctenId", ctenId2);
                    // The logged-in member number is the stored USER_NO just checked, read at click time.
                    body2.addProperty("lgnMbMngNo", PrefsStore.getInstance().getString("USER_NO", ""));
                    body2.addProperty("avtTy", "L");
                    body2.addProperty("likeActTy", likeActTy2);
                    body2.addProperty("ancmId", ancmId3);
                    body2.addProperty("mbMngNo", mbMngNo3);
                    // The endpoint and body layout match the comment like, but the ids are the
                    // reply's. LikeCallback still receives the parent comment item, with flag 1.
                    ApiClient.apiService.updAncmCnt(body2).enqueue(new LikeCallback(likeActTy2, shortCommentViewHolder3, context3, ugCommentDataVO3, 1));
                    return;
                }
                return;
        }
    }
}
