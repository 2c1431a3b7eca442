/*
 * Retrofit callback for posting a comment (mode 0) or a reply (any other mode) from the comment
 * dialog. A response counts as success only when it is HTTP-successful and its CmmnResponseVO body
 * reports success as Boolean.TRUE. On success the matching list is reloaded, a confirmation toast
 * is shown, and the method returns early. Every other response, and every network failure, ends in
 * fragment.resetEditState().
 */
package app.shorts.ui;

import android.app.Dialog;
import android.content.Context;


import app.barcode.ConfirmDialog;
import app.res.StringIds;

import kotlin.jvm.internal.Intrinsics;
import com.dortador.wipoint.data.vo.CmmnResponseVO;

import retrofit2.Response;
import app.util.ToastUtils;
import retrofit2.Call;
import retrofit2.Callback;

public final class CommentInsertCallback<T> implements Callback<T> {

    /**
     * 0 selects the comment path and any other value selects the reply path.
     */
    public final int mode;
    public final ShortCommentFragment fragment;
    /**
     * Used only as the Context for the toast and its string resource.
     */
    public final ConfirmDialog dialog;

    public CommentInsertCallback(ShortCommentFragment fragment, ConfirmDialog dialog, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        Dialog dialog = this.dialog;
        ShortCommentFragment fragment = this.fragment;
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.isSuccessful()) {
                    CmmnResponseVO cmmnVO = (CmmnResponseVO) response.body();
                    // A null body, or a success value of false or null, counts as failure and
                    // falls through to resetEditState().
                    if (cmmnVO != null ? Intrinsics.areEqual(cmmnVO.getSuccess(), Boolean.TRUE) : false) {
                        // The comment list is reloaded with an empty id, and then the
                        // short_comment_insert text is shown as a toast with the dialog's context.
                        fragment.loadCommentsByAncmId("");
                        Context context = dialog.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "context");
                        String string = dialog.getContext().getString(StringIds.short_comment_insert);
                        Intrinsics.checkNotNullExpressionValue((Object) string, "context.getString(R.string.short_comment_insert)");
                        ToastUtils.showToast(context, string);
                        return;
                    }
                }
                break;
            default:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.isSuccessful()) {
                    CmmnResponseVO cmmnVO2 = (CmmnResponseVO) response.body();
                    if (cmmnVO2 != null ? Intrinsics.areEqual(cmmnVO2.getSuccess(), Boolean.TRUE) : false) {
                        // Replies are reloaded for the fragment's current ancmId, and the
                        // short_reply_insert text is toasted with the dialog's context.
                        fragment.loadReplies(fragment.ancmId);
                        Context context2 = dialog.getContext();
                        Intrinsics.checkNotNullExpressionValue(context2, "context");
                        String string2 = dialog.getContext().getString(StringIds.short_reply_insert);
                        Intrinsics.checkNotNullExpressionValue((Object) string2, "context.getString(R.string.short_reply_insert)");
                        ToastUtils.showToast(context2, string2);
                        return;
                    }
                }
                break;
        }
        // Reached only through the break statements, that is, on a non-successful response. A
        // successful insert returns earlier and leaves the edit state untouched here.
        fragment.resetEditState();
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                fragment.resetEditState();
                return;
            default:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                fragment.resetEditState();
        }
    }
}
