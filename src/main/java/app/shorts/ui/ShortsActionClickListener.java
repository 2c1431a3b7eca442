/*
 * Handles the three menu actions of a ShortsMoreSheet, with kind fixed at construction. Each
 * action first checks AnalyticsLogger.isLoggedIn, and when that is false it opens the address
 * built from RandomUtils.path(22) instead. When logged in, kind 0 posts the item's ctenId and the
 * stored USER_ID to selDupeStmt and passes the result to a ShortsCheckCallback. Kind 1 marks the
 * parent ShortsPlayFragment for reload, opens an address with the ctenId appended and dismisses
 * the sheet. Any other kind shows a delete confirmation only when the stored USER_NO equals the
 * item's mbMngNo.
 */
package app.shorts.ui;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.barcode.ConfirmDialog;
import app.callbacks.ActionClickListener;
import app.callbacks.DialogDismissListener;
import app.net.ApiClient;
import app.res.StringIds;

import app.sensor.PrefsStore;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.JsonObject;
import com.dortador.wipoint.data.vo.ShortsDetailVO;
import com.dortador.wipoint.data.vo.ShrtfCtenDtl;

import app.analytics.AnalyticsLogger;
import app.camera.ImageUrlBuilder;
import app.util.RandomUtils;

public final class ShortsActionClickListener implements View.OnClickListener {
    public final ShortsMoreSheet fragment;
    public final View view;
    public final int kind;

    public ShortsActionClickListener(ShortsMoreSheet shortsMoreSheet, View view, int i) {
        this.kind = i;
        this.fragment = shortsMoreSheet;
        this.view = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        String str = null;
        int i = this.kind;
        View view = this.view;
        ShortsMoreSheet shortsMoreSheet = this.fragment;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(shortsMoreSheet, "this$0");
                // The context comes from the view given at construction, not from the argument
                // passed to onClick.
                Context context = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "view.context");
                if (AnalyticsLogger.isLoggedIn()) {
                    // A missing preference falls back to an empty string, which is then sent as
                    // ifmtId.
                    String userId = PrefsStore.getInstance().getString("USER_ID", "");
                    ShortsDetailVO.Data.CtenList ctenList = shortsMoreSheet.shortsCten;
                    JsonObject jsonObject = new JsonObject();
                    if (ctenList != null) {
                        ShrtfCtenDtl shrtfCtenDtl = ctenList.getShrtfCtenDtl();
                        str = shrtfCtenDtl != null ? shrtfCtenDtl.getCtenId() : null;
                    }
                    // Gson's addProperty stores a null value as JSON null, so a missing item or
                    // detail sends wrtgId as null.
                    jsonObject.addProperty("wrtgId", str);
                    jsonObject.addProperty("ifmtId", userId);
                    // The request runs asynchronously, and ShortsCheckCallback receives the
                    // context, the sheet and the stored USER_NO to act on the reply.
                    ApiClient.apiService.selDupeStmt(jsonObject).enqueue(new ShortsCheckCallback(context, shortsMoreSheet, PrefsStore.getInstance().getString("USER_NO", "")));
                } else {
                    AnalyticsLogger.open(context, ImageUrlBuilder.build(RandomUtils.path(22)));
                }
                return;
            case 1:
                Intrinsics.checkNotNullParameter(shortsMoreSheet, "this$0");
                Context context2 = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "view.context");
                if (AnalyticsLogger.isLoggedIn()) {
                    Fragment fragment = shortsMoreSheet.getParentFragment();
                    // needsReload is set only when the sheet's parent fragment is a
                    // ShortsPlayFragment. Any other parent is left unchanged.
                    ShortsPlayFragment shortsPlayFragment = fragment instanceof ShortsPlayFragment ? (ShortsPlayFragment) fragment : null;
                    if (shortsPlayFragment != null) {
                        shortsPlayFragment.needsReload = true;
                    }
                    StringBuilder sb = new StringBuilder();
                    StringBuilder append = sb.append(ImageUrlBuilder.build(RandomUtils.path(17)));
                    ShortsDetailVO.Data.CtenList ctenList2 = shortsMoreSheet.shortsCten;
                    if (ctenList2 != null) {
                        ShrtfCtenDtl shrtfCtenDtl2 = ctenList2.getShrtfCtenDtl();
                        str = shrtfCtenDtl2 != null ? shrtfCtenDtl2.getCtenId() : null;
                    }
                    // StringBuilder appends a null ctenId as the text "null", so a missing item
                    // still produces an address.
                    AnalyticsLogger.open(context2, append.append(str).toString());
                    // The sheet is dismissed only on the logged-in path. When logged out, it stays
                    // open behind the opened address.
                    shortsMoreSheet.dismiss();
                } else {
                    AnalyticsLogger.open(context2, ImageUrlBuilder.build(RandomUtils.path(22)));
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(shortsMoreSheet, "this$0");
                Context context3 = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context3, "view.context");
                if (AnalyticsLogger.isLoggedIn()) {
                    // When the two values differ, nothing is shown and the click has no visible
                    // effect.
                    String userNo = PrefsStore.getInstance().getString("USER_NO", "");
                    ShortsDetailVO.Data.CtenList ctenList3 = shortsMoreSheet.shortsCten;
                    if (ctenList3 != null) {
                        ShrtfCtenDtl shrtfCtenDtl3 = ctenList3.getShrtfCtenDtl();
                        str = shrtfCtenDtl3 != null ? shrtfCtenDtl3.getMbMngNo() : null;
                    }
                    // Only the author of the shorts may delete it.
                    if (Intrinsics.areEqual(userNo, str)) {
                        String message = shortsMoreSheet.getString(StringIds.dialog_shorts_delete);
                        Intrinsics.checkNotNullExpressionValue((Object) message, "getString(com.dortador.wi\u2026ing.dialog_shorts_delete)");
                        // The close label is set with a DialogDismissListener through
                        // setConfirmButton. The delete label is set with an ActionClickListener
                        // bound to the sheet through setCancelButton, so deletion is wired to the
                        // cancel-side button.
                        ConfirmDialog confirmDialog = new ConfirmDialog(context3, "", message);
                        confirmDialog.setConfirmButton(new DialogDismissListener(confirmDialog, 18), shortsMoreSheet.getString(StringIds.dialog_close));
                        ActionClickListener actionClickListener = new ActionClickListener(confirmDialog, shortsMoreSheet, 8);
                        String deleteText = shortsMoreSheet.getString(StringIds.dialog_delete);
                        Intrinsics.checkNotNullExpressionValue((Object) deleteText, "getString(com.dortador.wi\u2026t.R.string.dialog_delete)");
                        confirmDialog.setCancelButton(actionClickListener, deleteText);
                        confirmDialog.show();
                    }
                } else {
                    AnalyticsLogger.open(context3, ImageUrlBuilder.build(RandomUtils.path(22)));
                }
                return;
        }
    }
}
