/*
 * Runs when the confirm button of a delete dialog is clicked. It builds a JSON body from the
 * adapter's content id and logged-in member number plus the item's ancmId and mbMngNo, enqueues
 * deleteAnnouncement, and dismisses the dialog at once without waiting for the reply. The type
 * field decides how the stored adapter, holder and item are cast and which callback gets the
 * result. Type 0 is a reply in CommentAdapter and passes DeleteCommentCallback type 1. Type 1 is a
 * comment in CommentAdapter and passes it type 0. Any other value is a reply in ShortReplyAdapter,
 * handled by ResponseCallback.
 */
package app.shorts.ui2;

import android.content.Context;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.JsonObject;
import com.dortador.wipoint.data.vo.ShrtfCtenDtl;
import com.dortador.wipoint.data.vo.UgCommentDataVO;
import com.dortador.wipoint.data.vo.UgReCommentDataVO;

import java.io.Serializable;

import app.barcode.ConfirmDialog;
import app.compare.ItemAdapter;
import app.compare.ItemHolder;
import app.net.ApiClient;

public final class DeleteCommentClickListener implements View.OnClickListener {
    public final Serializable item;
    public final ConfirmDialog dialog;
    public final ItemHolder holder;
    public final Context context;
    public final ItemAdapter adapter;
    /**
     * The numbering differs from DeleteCommentCallback: here 0 means reply and 1 means comment, so
     * the two CommentAdapter branches pass the other number on.
     */
    public final int type;

    /**
     * Adapter and holder are stored under their general types and cast in onClick. The concrete
     * classes passed in must match the type value, or the click throws ClassCastException.
     */
    public  DeleteCommentClickListener(ItemAdapter baseAdapter,
                                       Serializable serializable, ConfirmDialog confirmDialog, ItemHolder baseViewHolder, Context context, int type) {
        this.type = type;
        this.adapter = baseAdapter;
        this.item = serializable;
        this.dialog = confirmDialog;
        this.holder = baseViewHolder;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // The checkNotNullParameter calls that follow throw if any stored field is null,
                // before anything is sent.
                CommentAdapter commentAdapter = (CommentAdapter) this.adapter;
                Intrinsics.checkNotNullParameter(commentAdapter, "this$0");
                UgReCommentDataVO item = (UgReCommentDataVO) this.item;
                Intrinsics.checkNotNullParameter(item, "$item");
                ConfirmDialog confirmDialog = this.dialog;
                Intrinsics.checkNotNullParameter(confirmDialog, "$this_apply");
                ShortCommentViewHolder shortCommentViewHolder = (ShortCommentViewHolder) this.holder;
                Intrinsics.checkNotNullParameter(shortCommentViewHolder, "this$1");
                Context context = this.context;
                Intrinsics.checkNotNullParameter(context, "$context");
                JsonObject jsonObject = new JsonObject();
                // checkNotNull throws when the content details or their id are missing, so no
                // request goes out without a ctenId.
                ShrtfCtenDtl shrtfCtenDtl = commentAdapter.ctenList.getShrtfCtenDtl();
                Intrinsics.checkNotNull(shrtfCtenDtl);
                String ctenId = shrtfCtenDtl.getCtenId();
                Intrinsics.checkNotNull(ctenId);
                jsonObject.addProperty("ctenId", ctenId);
                // The body pairs the logged-in member number from the adapter with the item's own
                // member number, so the server receives both.
                jsonObject.addProperty("lgnMbMngNo", commentAdapter.userNo);
                jsonObject.addProperty("ancmId", item.getAncmId());
                jsonObject.addProperty("mbMngNo", item.getMbMngNo());
                // Type 1 makes DeleteCommentCallback cast the item back to UgReCommentDataVO and
                // mark it through setReplyStatus.
                ApiClient.apiService.deleteAnnouncement(jsonObject).enqueue(new DeleteCommentCallback(item, shortCommentViewHolder, context, commentAdapter, 1));
                // The dialog is dismissed right after enqueue; the follow-up alert comes from the
                // callback once the response arrives.
                confirmDialog.dismiss();
                return;
            case 1:
                CommentAdapter commentAdapter2 = (CommentAdapter) this.adapter;
                Intrinsics.checkNotNullParameter(commentAdapter2, "this$0");
                UgCommentDataVO item2 = (UgCommentDataVO) this.item;
                Intrinsics.checkNotNullParameter(item2, "$item");
                ConfirmDialog confirmDialog2 = this.dialog;
                Intrinsics.checkNotNullParameter(confirmDialog2, "$this_apply");
                ShortCommentViewHolder shortCommentViewHolder2 = (ShortCommentViewHolder) this.holder;
                Intrinsics.checkNotNullParameter(shortCommentViewHolder2, "this$1");
                Context context2 = this.context;
                Intrinsics.checkNotNullParameter(context2, "$context");
                JsonObject jsonObject2 = new JsonObject();
                ShrtfCtenDtl shrtfCtenDtl2 = commentAdapter2.ctenList.getShrtfCtenDtl();
                Intrinsics.checkNotNull(shrtfCtenDtl2);
                String ctenId2 = shrtfCtenDtl2.getCtenId();
                Intrinsics.checkNotNull(ctenId2);
                jsonObject2.addProperty("ctenId", ctenId2);
                jsonObject2.addProperty("lgnMbMngNo", commentAdapter2.userNo);
                jsonObject2.addProperty("ancmId", item2.getAncmId());
                jsonObject2.addProperty("mbMngNo", item2.getMbMngNo());
                // Type 0 makes the callback treat the item as a UgCommentDataVO and refresh the
                // row with the comment payload.
                ApiClient.apiService.deleteAnnouncement(jsonObject2).enqueue(new DeleteCommentCallback(item2, shortCommentViewHolder2, context2, commentAdapter2, 0));
                confirmDialog2.dismiss();
                return;
            default:
                // Fallback for every other type value: the reply list's own adapter and holder,
                // with the same request body shape.
                ShortReplyAdapter shortReplyAdapter = (ShortReplyAdapter) this.adapter;
                Intrinsics.checkNotNullParameter(shortReplyAdapter, "this$0");
                UgReCommentDataVO item3 = (UgReCommentDataVO) this.item;
                Intrinsics.checkNotNullParameter(item3, "$item");
                ConfirmDialog confirmDialog3 = this.dialog;
                Intrinsics.checkNotNullParameter(confirmDialog3, "$this_apply");
                ShortReplyViewHolder shortReplyViewHolder = (ShortReplyViewHolder) this.holder;
                Intrinsics.checkNotNullParameter(shortReplyViewHolder, "this$1");
                Context context3 = this.context;
                Intrinsics.checkNotNullParameter(context3, "$context");
                JsonObject jsonObject3 = new JsonObject();
                ShrtfCtenDtl shrtfCtenDtl3 = shortReplyAdapter.ctenList.getShrtfCtenDtl();
                Intrinsics.checkNotNull(shrtfCtenDtl3);
                String ctenId3 = shrtfCtenDtl3.getCtenId();
                Intrinsics.checkNotNull(ctenId3);
                jsonObject3.addProperty("ctenId", ctenId3);
                jsonObject3.addProperty("lgnMbMngNo", shortReplyAdapter.userNo);
                jsonObject3.addProperty("ancmId", item3.getAncmId());
                jsonObject3.addProperty("mbMngNo", item3.getMbMngNo());
                // Unlike the two branches above, this callback receives no adapter, only the item,
                // holder, context and the value 1.
                ApiClient.apiService.deleteAnnouncement(jsonObject3).enqueue(new ResponseCallback(item3, shortReplyViewHolder, context3, 1));
                confirmDialog3.dismiss();
                return;
        }
    }
}
