/*
 * Handles the server's reply to a delete request for a comment or for a reply shown in a comment
 * row. When the response is successful and its body reports success, it marks the held item as
 * deleted, shows an alert built from the row view's context, and asks the adapter to redraw that
 * row with a payload tag. The type field picks the branch: 0 treats the item as a comment and any
 * other value treats it as a reply. DeleteCommentClickListener creates it with 0 or 1 to match.
 * Failures and unsuccessful responses leave the item and the row as they were.
 */
package app.shorts.ui2;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import com.dortador.wipoint.data.vo.CmmnResponseVO;
import com.dortador.wipoint.data.vo.UgCommentDataVO;
import com.dortador.wipoint.data.vo.UgReCommentDataVO;

import java.io.Serializable;

import app.barcode.ConfirmDialog;
import app.callbacks.DialogDismissListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.res.StringIds;

public final class DeleteCommentCallback<T> implements Callback<T> {
    /**
     * 0 selects the comment branch in onResponse and every other value selects the reply branch.
     * The item must match that choice, or the cast throws ClassCastException.
     */
    public final int type;
    /**
     * On success this object is changed in place through its setters; nothing new is created or
     * handed back to the adapter.
     */
    public final Serializable item;
    /**
     * Supplies the context for the alert and, through its adapter position, the row to refresh.
     */
    public final ShortCommentViewHolder holder;
    public final Context context;
    public final CommentAdapter adapter;

    public  DeleteCommentCallback(Serializable serializable, ShortCommentViewHolder shortCommentViewHolder, Context context, CommentAdapter commentAdapter, int type) {
        this.type = type;
        this.item = serializable;
        this.holder = shortCommentViewHolder;
        this.context = context;
        this.adapter = commentAdapter;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // Both branches only check their arguments, so a network failure shows nothing and leaves
        // the item unchanged.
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
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(networkResponse, "response");
                if (networkResponse.isSuccessful()) {
                    CmmnResponseVO cmmnResponseVO = (CmmnResponseVO) networkResponse.body();
                    // Comparing with true treats a null body, a null success flag and false alike,
                    // so only an explicit success goes on.
                    if (Intrinsics.areEqual(cmmnResponseVO != null ? cmmnResponseVO.getSuccess() : null, true)) {
                        UgCommentDataVO comment = (UgCommentDataVO) this.item;
                        // Status and update flag are set before the redraw below, so the refreshed
                        // row already sees the deleted state.
                        comment.setCommentStatus("delete");
                        comment.setUpdtYn("Y");
                        Context itemContext = this.holder.itemView.getContext();
                        Intrinsics.checkNotNullExpressionValue(itemContext, "itemView.context");
                        String string = this.context.getString(StringIds.dialog_comment_delete_alert);
                        Intrinsics.checkNotNullExpressionValue((Object) string, "context.getString(com.ux\u2026log_comment_delete_alert)");
                        ConfirmDialog dialog = new ConfirmDialog(itemContext, "", string);
                        dialog.setCancelButton(null, null);
                        dialog.setConfirmButton(new DialogDismissListener(dialog, 8), "확인");
                        dialog.show();
                        // The position is read when the response arrives, not when the request was
                        // sent. If the row is no longer bound, this is RecyclerView.NO_POSITION
                        // (-1).
                        int position = this.holder.getAdapterPosition();
                        // refresh the row with a payload so only the changed part is redrawn
                        this.adapter.notifyItemChanged(position, "updateComment");
                    }
                }
                break;
            default:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(networkResponse, "response");
                // Same checks as the comment branch; only the item type, the status setter and the
                // payload tag differ.
                if (networkResponse.isSuccessful()) {
                    CmmnResponseVO cmmnResponseVO2 = (CmmnResponseVO) networkResponse.body();
                    if (Intrinsics.areEqual(cmmnResponseVO2 != null ? cmmnResponseVO2.getSuccess() : null, true)) {
                        UgReCommentDataVO reply = (UgReCommentDataVO) this.item;
                        reply.setReplyStatus("delete");
                        reply.setUpdtYn("Y");
                        Context itemContext2 = this.holder.itemView.getContext();
                        Intrinsics.checkNotNullExpressionValue(itemContext2, "itemView.context");
                        String string2 = this.context.getString(StringIds.dialog_comment_delete_alert);
                        Intrinsics.checkNotNullExpressionValue((Object) string2, "context.getString(com.ux\u2026log_comment_delete_alert)");
                        ConfirmDialog dialog2 = new ConfirmDialog(itemContext2, "", string2);
                        dialog2.setCancelButton(null, null);
                        dialog2.setConfirmButton(new DialogDismissListener(dialog2, 9), "확인");
                        dialog2.show();
                        int position2 = this.holder.getAdapterPosition();
                        this.adapter.notifyItemChanged(position2, "updateReply");
                    }
                }
                break;
        }
    }
}
