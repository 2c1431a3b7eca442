/*
 * Routes many different button clicks through one listener class, picking the behaviour by the
 * integer action id given at construction. The host and target fields hold whatever objects that
 * action needs, and onClick casts them to the expected types for the chosen branch. Actions cover
 * opening the app's system settings page, first-run setup, exiting, clearing the cache, hashtag
 * and login web pages, comment deletion, the product heart toggle, manual barcode entry, deleting
 * a shorts item, and leaving a web screen. Each branch checks its captured objects for null, does
 * its work and returns.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.JsonObject;
import com.dortador.wipoint.activity.BarcodeScanActivity;
import com.dortador.wipoint.activity.MainActivity;
import com.dortador.wipoint.activity.SettingActivity;
import com.dortador.wipoint.activity.SubWebActivity;
import com.dortador.wipoint.data.vo.CtenTagPdList;
import com.dortador.wipoint.data.vo.ShortsDetailVO;
import com.dortador.wipoint.data.vo.ShrtfCtenDtl;
import com.dortador.wipoint.data.vo.UgReCommentDataVO;

import java.io.File;

import app.analytics.AnalyticsLogger;
import app.barcode.BarcodeCallback;
import app.barcode.BarcodeDirectDialog;
import app.barcode.ConfirmDialog;
import app.barcode.ExitDialog;
import app.barcode.PermissionGuideDialog;
import app.compare.HeartToggleCallback;
import app.net.ApiClient;
import app.res.StringIds;
import app.sensor.PrefsStore;
import app.shorts.ShortsFavoriteCallback;
import app.shorts.ui.ShortsMoreSheet;
import app.shorts.ui2.DeleteCommentClickListener;
import app.shorts.ui2.HashtagViewHolder;
import app.shorts.ui2.ShortGoodsViewHolder;
import app.shorts.ui2.ShortReplyAdapter;
import app.shorts.ui2.ShortReplyViewHolder;
import app.binding.DialogBinding;
import app.util.RandomUtils;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the onClick branch; 0 to 8 each have their own case, and any other value runs the
     * default branch.
     */
    public final int actionId;
    /**
     * Meaning depends on actionId; for example an activity for action 0 but an ExitDialog for
     * action 2.
     */
    public final Object host;
    /**
     * Second captured object; its type is fixed by actionId in the same way as host.
     */
    public final Object target;

    /**
     * The dialog passed first is stored as target and the second argument as host, the reverse of
     * the argument order.
     */
    public ActionClickListener(app.barcode.ConfirmDialog confirmDialog, Object dialog, int actionId) {
        this.actionId = actionId;
        this.target = confirmDialog;
        this.host = dialog;
    }

    /**
     * Callers must pass host and target of the types the chosen actionId casts to, or onClick
     * throws ClassCastException.
     */
    public ActionClickListener(Object host, int actionId, Object target) {
        this.actionId = actionId;
        this.host = host;
        this.target = target;
    }

    /**
     * The casts inside each case fail at click time, not at construction, if the wrong types were
     * supplied.
     */
    @Override
    public final void onClick(View view) {
        switch (actionId) {
            // Host is a BarcodeScanActivity and target a ConfirmDialog; the pending flag is set on
            // the activity before the settings screen starts.
            case 0: {
                Intrinsics.checkNotNullParameter((BarcodeScanActivity) host, "this$0");
                app.barcode.ConfirmDialog dialog = (app.barcode.ConfirmDialog) target;
                Intrinsics.checkNotNullParameter(dialog, "$this_apply");
                ((BarcodeScanActivity) host).permissionPending = true;
                // Opens the system app-details settings screen for this package, where the user
                // can change permissions.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", ((BarcodeScanActivity) host).getPackageName(), (String) null));
                ((BarcodeScanActivity) host).startActivity(intent);
                dialog.dismiss();
                return;
            }
            // Host is a MainActivity and target a PermissionGuideDialog.
            case 1: {
                PermissionGuideDialog dialog = (PermissionGuideDialog) target;
                int defaultValue = MainActivity.DEFAULT_INT;
                Intrinsics.checkNotNullParameter((MainActivity) host, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "$this_apply");
                // The first-execute flag is saved before initMainData runs.
                PrefsStore.getPrefs().putFlag("PREF_APP_FIRST_EXECUTE", true);
                ((MainActivity) host).initMainData();
                dialog.dismiss();
                return;
            }
            // Here host is the dialog and target the activity, the reverse of actions 0 and 1;
            // finishAffinity closes every activity in this task.
            case 2: {
                Intrinsics.checkNotNullParameter((ExitDialog) host, "$this_apply");
                Intrinsics.checkNotNullParameter((MainActivity) target, "this$0");
                ((ExitDialog) host).dismiss();
                ((MainActivity) target).finishAffinity();
                return;
            }
            // Host is the SettingActivity used as a Context; target is the confirm dialog.
            case 3: {
                app.barcode.ConfirmDialog confirmDialog = (app.barcode.ConfirmDialog) target;
                Context context = (SettingActivity) host;
                int defaultValue = SettingActivity.defaultValue;
                Intrinsics.checkNotNullParameter(context, "this$0");
                Intrinsics.checkNotNullParameter(confirmDialog, "$this_apply");
                // Any exception from the delete is swallowed, so the dialog is still dismissed
                // even when clearing the cache fails.
                try {
                    File cacheDir = context.getCacheDir();
                    if (cacheDir != null) {
                        SettingActivity.deleteRecursively(cacheDir);
                    }
                } catch (Exception exception) {
                    // ignore
                }
                confirmDialog.dismiss();
                return;
            }
            // Target is the hashtag text, appended directly after the page path with no separator;
            // for path P and tag "sale" the URL is built from "Psale".
            case 4: {
                HashtagViewHolder viewHolder = (HashtagViewHolder) host;
                int defaultValue = HashtagViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(viewHolder, "this$0");
                View itemView = viewHolder.itemView;
                Context context = itemView.getContext();
                String baseUrl = app.camera.ImageUrlBuilder.baseUrl;
                String deviceCode = app.util.RandomUtils.getPagePath(13);
                AnalyticsLogger.openWebPage(context, app.camera.ImageUrlBuilder.buildUrl(deviceCode + (String) target));
                Context itemContext = itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(itemContext, "itemView.context");
                // Logged after the page is opened, using the item view's context.
                AnalyticsLogger.logEvent(itemContext, "short_hash_tag_click");
                return;
            }
            // Host is the reply data and target the reply view holder; nothing happens if the
            // reply has no ancmId.
            case 5: {
                UgReCommentDataVO data = (UgReCommentDataVO) host;
                ShortReplyViewHolder viewHolder = (ShortReplyViewHolder) target;
                int defaultValue = ShortReplyViewHolder.ITEM_TYPE;
                Intrinsics.checkNotNullParameter(data, "$reply");
                Intrinsics.checkNotNullParameter(viewHolder, "this$0");
                if (data.getAncmId() != null) {
                    Context context = viewHolder.itemView.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
                    // The dialog works on the holder's current replyData rather than on the
                    // captured reply, and throws if that field is null.
                    UgReCommentDataVO reply = viewHolder.replyData;
                    Intrinsics.checkNotNull(reply);
                    String string = context.getString(StringIds.dialog_comment_delete);
                    Intrinsics.checkNotNullExpressionValue(string, "context.getString(com.ux\u2026ng.dialog_comment_delete)");
                    app.barcode.ConfirmDialog dialog = new app.barcode.ConfirmDialog(context, "", string);
                    ShortReplyAdapter adapter = viewHolder.adapter;
                    // The confirm button only dismisses the dialog and carries the close label.
                    dialog.setConfirmButton(new DialogDismissListener(dialog, 12), context.getString(StringIds.dialog_close));
                    DeleteCommentClickListener listener = new DeleteCommentClickListener(adapter, reply, dialog, viewHolder, context, 2);
                    String string2 = context.getString(StringIds.dialog_delete);
                    Intrinsics.checkNotNullExpressionValue(string2, "context.getString(com.ux\u2026t.R.string.dialog_delete)");
                    // The cancel slot carries the delete label and runs the delete listener, which
                    // receives the adapter, reply, dialog, holder and context.
                    dialog.setCancelButton(listener, string2);
                    dialog.show();
                }
                return;
            }
            // Host is the goods view holder and target the product item; the heart icon supplies
            // both the context and the view handed to the callback.
            case 6: {
                ShortGoodsViewHolder viewHolder = (ShortGoodsViewHolder) host;
                CtenTagPdList item = (CtenTagPdList) target;
                int defaultValue = ShortGoodsViewHolder.ITEM_TYPE;
                Intrinsics.checkNotNullParameter(viewHolder, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                ImageView heart = viewHolder.heartIcon;
                Context context = heart.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "heart.context");
                // Throws if the product number is null, before the login check runs.
                String itemId = item.getPdNo();
                Intrinsics.checkNotNull((Object) itemId);
                // Users who are not logged in are sent to a web page instead of toggling.
                if (!AnalyticsLogger.isLoggedIn()) {
                    String baseUrl = app.camera.ImageUrlBuilder.baseUrl;
                    String deviceCode = app.util.RandomUtils.getPagePath(22);
                    AnalyticsLogger.openWebPage(context, app.camera.ImageUrlBuilder.buildUrl(deviceCode));
                } else {
                    // An unsaved user number falls back to "", which is sent as is.
                    String userId = PrefsStore.getPrefs().getString("USER_NO", "");
                    JsonObject body = new JsonObject();
                    body.addProperty("pdNo", itemId);
                    body.addProperty("mbMngNo", userId);
                    // The request runs asynchronously; this click returns before any response
                    // arrives.
                    app.net.ApiClient.apiService.tglPdDtlZzim(body).enqueue(new HeartToggleCallback(heart, context));
                }
                return;
            }
            // Host is the direct-entry dialog and target its view binding, whose view2 is the text
            // field.
            case 7: {
                BarcodeDirectDialog dialog = (BarcodeDirectDialog) host;
                DialogBinding binding = (DialogBinding) target;
                int defaultValue = BarcodeDirectDialog.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                Intrinsics.checkNotNullParameter(binding, "$this_apply");
                // If the dialog has no callback activity, the typed code is dropped.
                BarcodeCallback callback = dialog.getActivity();
                if (callback != null) {
                    // The text is read as is, so an empty field passes "" as the code.
                    String code = ((EditText) binding.view2).getText().toString();
                    BarcodeScanActivity activity = (BarcodeScanActivity) callback;
                    Intrinsics.checkNotNullParameter((Object) code, "pdNo");
                    BarcodeDirectDialog directDialog = activity.barcodeDirectDialog;
                    // The activity's own dialog reference is dismissed before the code is handled.
                    if (directDialog != null) {
                        directDialog.dismiss();
                    }
                    activity.handleBarcodeDirectResult(code);
                }
                return;
            }
            // Host is the more-options sheet and target the confirm dialog, which closes before
            // the request is sent.
            case 8: {
                app.barcode.ConfirmDialog dialog = (app.barcode.ConfirmDialog) target;
                ShortsMoreSheet sheet = (ShortsMoreSheet) host;
                int defaultValue = ShortsMoreSheet.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(dialog, "$this_apply");
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                dialog.dismiss();
                String userId = PrefsStore.getPrefs().getString("USER_NO", "");
                JsonObject body = new JsonObject();
                body.addProperty("lgnMbMngNo", userId);
                ShortsDetailVO.Data.CtenList ctenList = sheet.shortsCten;
                // Stays null when the sheet has no content or the content has no detail; it is
                // still added to the body.
                String ctenId = null;
                if (ctenList != null) {
                    ShrtfCtenDtl dtl = ctenList.getShrtfCtenDtl();
                    if (dtl != null) {
                        ctenId = dtl.getCtenId();
                    }
                }
                body.addProperty("ctenId", ctenId);
                body.addProperty("ctenTyCd", "03");
                // Sent asynchronously; the callback receives kind 1 and the sheet.
                app.net.ApiClient.apiService.delShrtfCten(body).enqueue(new app.shorts.ShortsFavoriteCallback(1, sheet));
                return;
            }
            // Any other action id: host must be a SubWebActivity and target a ConfirmDialog; the
            // dialog closes first, then the page goes back or finishes.
            default: {
                app.barcode.ConfirmDialog dialog = (app.barcode.ConfirmDialog) target;
                Context context = (Context) host;
                Intrinsics.checkNotNullParameter(dialog, "$this_apply");
                Intrinsics.checkNotNullParameter(context, "$mContext");
                dialog.dismiss();
                ((SubWebActivity) context).goBackOrFinish();
                return;
            }
        }
    }
}
