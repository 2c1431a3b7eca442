/*
 * Handles taps on one comment-reply row, choosing what to do from the actionType fixed at
 * construction. Every branch reads the reply bound to the shared ShortCommentViewHolder through
 * its replyData field, so the outcome depends on what the holder shows at tap time, not when the
 * listener was built. Type 0 publishes the reply's identifiers on the default EventBus. Type 1
 * hands the reply's ancmId to the holder's reportComment. Any other value opens a delete
 * confirmation whose delete button is wired to DeleteCommentClickListener.
 */
package app.shorts.ui2;

import android.content.Context;
import android.view.View;

import app.callbacks.DialogDismissListener;
import app.res.StringIds;

import kotlin.jvm.internal.Intrinsics;
import com.dortador.wipoint.data.vo.UgReCommentDataVO;

import app.barcode.ConfirmDialog;
import app.event.EventMessage;
import app.event.LoginEventKey;

import java.util.HashMap;
import org.greenrobot.eventbus.EventBus;

public final class ShortCommentClickListener implements View.OnClickListener {
    /**
     * Only 0 and 1 are matched exactly; every other value falls through to the delete-dialog
     * branch.
     */
    public final int actionType;
    public final ShortCommentViewHolder viewHolder;

    public ShortCommentClickListener(ShortCommentViewHolder shortCommentViewHolder, int i) {
        this.actionType = i;
        this.viewHolder = shortCommentViewHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0:
                ShortCommentViewHolder shortCommentViewHolder = this.viewHolder;
                Intrinsics.checkNotNullParameter(shortCommentViewHolder, "this$0");
                HashMap hashMap = new HashMap();
                // The position is read at tap time, so a row that has moved since binding reports
                // where it is now. RecyclerView gives NO_POSITION (-1) for a holder that is no
                // longer bound.
                hashMap.put(LoginEventKey.SHORT_COMMENT_POSITION, shortCommentViewHolder.getBindingAdapterPosition());
                LoginEventKey loginEventKey = LoginEventKey.SHORT_ANCM_ID;
                UgReCommentDataVO ugReCommentDataVO = shortCommentViewHolder.replyData;
                // The reply and its ancmId are both required here. If either is null, the
                // Intrinsics check throws and no event is posted.
                Intrinsics.checkNotNull(ugReCommentDataVO);
                String ancmId = ugReCommentDataVO.getAncmId();
                Intrinsics.checkNotNull(ancmId);
                hashMap.put(loginEventKey, ancmId);
                LoginEventKey loginEventKey2 = LoginEventKey.SHORT_OBJ_MB_NO;
                UgReCommentDataVO ugReCommentDataVO2 = shortCommentViewHolder.replyData;
                Intrinsics.checkNotNull(ugReCommentDataVO2);
                String ansObjtrMbMngNo = ugReCommentDataVO2.getAnsObjtrMbMngNo();
                // A null member number and a null name are both sent as "". One variable covers
                // both: it still holds "" when the member number is stored, and it is overwritten
                // with the name only afterwards, so the order of these puts matters.
                String empty = "";
                if (ansObjtrMbMngNo == null) {
                    ansObjtrMbMngNo = empty;
                }
                hashMap.put(loginEventKey2, ansObjtrMbMngNo);
                LoginEventKey loginEventKey3 = LoginEventKey.SHORT_OBJ_NM;
                UgReCommentDataVO ugReCommentDataVO3 = shortCommentViewHolder.replyData;
                Intrinsics.checkNotNull(ugReCommentDataVO3);
                String ansObjtrNm2 = ugReCommentDataVO3.getAnsObjtrNm();
                if (ansObjtrNm2 != null) {
                    empty = ansObjtrNm2;
                }
                hashMap.put(loginEventKey3, empty);
                // Subscribers receive code 15 with the map above; nothing here waits for or checks
                // delivery.
                EventBus.getDefault().post(new EventMessage(15, hashMap));
                return;
            case 1:
                ShortCommentViewHolder shortCommentViewHolder2 = this.viewHolder;
                Intrinsics.checkNotNullParameter(shortCommentViewHolder2, "this$0");
                UgReCommentDataVO ugReCommentDataVO4 = shortCommentViewHolder2.replyData;
                // Reporting needs both the reply and its ancmId; if either is missing, the tap
                // does nothing.
                if (ugReCommentDataVO4 != null) {
                    String ancmId2 = ugReCommentDataVO4.getAncmId();
                    if (ancmId2 != null) {
                        Context context = shortCommentViewHolder2.itemView.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
                        shortCommentViewHolder2.reportComment(context, ancmId2);
                    }
                }
                return;
            default:
                ShortCommentViewHolder shortCommentViewHolder3 = this.viewHolder;
                Intrinsics.checkNotNullParameter(shortCommentViewHolder3, "this$0");
                UgReCommentDataVO ugReCommentDataVO5 = shortCommentViewHolder3.replyData;
                if (ugReCommentDataVO5 != null) {
                    Context context2 = shortCommentViewHolder3.itemView.getContext();
                    Intrinsics.checkNotNullExpressionValue(context2, "itemView.context");
                    String string = context2.getString(StringIds.dialog_comment_delete);
                    Intrinsics.checkNotNullExpressionValue((Object) string, "context.getString(com.ux\u2026ng.dialog_comment_delete)");
                    // The dialog opens only when a reply is bound; its title is empty and its
                    // message is the delete prompt.
                    ConfirmDialog confirmDialog = new ConfirmDialog(context2, "", string);
                    // The confirm slot holds the close label and a dismiss listener. The delete
                    // action sits in the cancel slot, which is set below.
                    confirmDialog.setConfirmButton(new DialogDismissListener(confirmDialog, 6), context2.getString(StringIds.dialog_close));
                    // The delete listener is built with the holder's adapter, the bound reply,
                    // this dialog, the holder and the context.
                    DeleteCommentClickListener deleteListener = new DeleteCommentClickListener(shortCommentViewHolder3.adapter, ugReCommentDataVO5, confirmDialog, shortCommentViewHolder3, context2, 0);
                    String string2 = context2.getString(StringIds.dialog_delete);
                    Intrinsics.checkNotNullExpressionValue((Object) string2, "context.getString(com.ux\u2026t.R.string.dialog_delete)");
                    confirmDialog.setCancelButton(deleteListener, string2);
                    confirmDialog.show();
                    return;
                }
                return;
        }
    }
}
