/*
 * Retrofit callback for a barcode product lookup. It logs a Firebase search event, then shows one
 * of three result dialogs in the scan activity. A non-empty data list leads to ProductDialog or
 * NotYetProductDialog, chosen from the first item. A null body or an empty list leads to
 * NonSearchProductDialog. Each dialog is stored in a field of the activity, sized to the screen
 * width minus 32 dp, placed 64 dp from the top, given a dismiss listener and shown, and a
 * 10-second timeout is then posted on the activity's main handler. An error status or a network
 * failure only sets the activity's scanEnabled flag back to true.
 */
package app.callbacks;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import kotlin.jvm.internal.Intrinsics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dortador.wipoint.activity.BarcodeScanActivity;
import com.dortador.wipoint.data.vo.ProductVO;

import app.barcode.NonSearchProductDialog;
import app.barcode.NotYetProductDialog;
import app.barcode.ProductDialog;
import app.listeners.IndexedClickListener;
import app.util.TextFormatter;
import app.views.ProductDialogBinding;
import binding.NonSearchProductBinding;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 바코드 검색 결과 콜백.
 * - 상품이 있으면 ProductDialog 또는 NotYetProductDialog
 * - 상품이 없으면 NonSearchProductDialog
 */
public final class BarcodeSearchCallback implements Callback<ProductVO> {

    /**
     * Scan screen whose dialog fields, timeout flag and handler this callback writes.
     */
    public final BarcodeScanActivity activity;
    /**
     * Shared mutable reference passed unchanged to every OpenWebLinkListener created here.
     */
    public final Ref.ObjectRef<String> actionHandler;

    public BarcodeSearchCallback(BarcodeScanActivity activity, Ref.ObjectRef<String> actionHandler) {
        this.activity = activity;
        this.actionHandler = actionHandler;

    }

    @Override
    public void onResponse(Call<ProductVO> call, Response<ProductVO> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");

        // An HTTP error status skips the analytics event, the dialogs and the timeout.
        if (response.isSuccessful()) {
            ProductVO productVo = response.body();
            Bundle bundle = new Bundle();
            // Only element 0 of data is used. A null body, null data and an empty list all count
            // as not found and take the else branch.
            if (productVo != null && productVo.getData() != null && productVo.getData().size() != 0) {
                // The event carries success=true and the first item's pdNo as targetId; the
                // not-found branch sends false and an empty id.
                bundle.putBoolean("success", true);
                bundle.putString("targetId", productVo.getData().get(0).getPdNo());
                FirebaseAnalytics.getInstance(activity).logEvent("search_barcode_inapp", bundle);
                // The full product dialog needs an image URL and an exhibition flag that
                // String.equals does not match to "N". Anything else falls through to
                // NotYetProductDialog.
                if (productVo.getData().get(0).getPdImgUrl() != null && !StringsKt.equals(productVo.getData().get(0).getExhYn(), "N", false)) {

                    ProductDialog productDialog = new ProductDialog(activity, productVo);
                    // The dismiss and confirm buttons get OpenWebLinkListener with modes 1 and 2,
                    // and both share the same activity and handler reference.
                    ProductDialogBinding productBinding = productDialog.binding;
                    ((Button) productBinding.dismissButton).setOnClickListener(new OpenWebLinkListener(activity, actionHandler, 1));
                    ((Button) productBinding.confirmButton).setOnClickListener(new OpenWebLinkListener(activity, actionHandler, 2));

                    // The dialog is stored in activity.imageAnalyzer, and the lines below read it
                    // back from that field, so this assignment has to come first.
                    activity.imageAnalyzer = productDialog;
                    Window window = productDialog.getWindow();
                    // getWindow can return null, and then the default size is kept. Example: if
                    // dpToPx(32) returns 96 on a 1080 px wide screen, the dialog is 1080 - 96 =
                    // 984 px wide.
                    if (window != null) {
                        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                        // copyFrom keeps the window's current attributes, so only width, height,
                        // gravity and y change.
                        params.copyFrom(window.getAttributes());
                        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
                        int screenWidth = displayMetrics.widthPixels;
                        params.width = screenWidth - TextFormatter.dpToPx(32.0);
                        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        params.gravity = Gravity.TOP;
                        params.y = TextFormatter.dpToPx(64.0);
                        window.setAttributes(params);
                    }

                    Dialog dismissTarget = activity.imageAnalyzer;
                    Intrinsics.checkNotNull(dismissTarget);
                    // The product dialog uses dismiss listener mode 3; the not-yet dialog uses 2
                    // and the not-found dialog uses 4.
                    dismissTarget.setOnDismissListener(new ScanDialogDismissListener(activity, 3));

                    Dialog dialog = activity.imageAnalyzer;
                    Intrinsics.checkNotNull(dialog);
                    dialog.show();

                    // timeoutEnabled is raised first, then the activity's timeoutRunnable is
                    // posted on mainHandler to run 10000 ms later.
                    activity.timeoutEnabled = true;
                    activity.mainHandler.postDelayed(activity.timeoutRunnable, 10000L);
                    // This return keeps the not-yet path below from running as well.
                    return;
                }

                // 이미지가 없거나 전시 여부가 N인 상품
                NotYetProductDialog notYetDialog = new NotYetProductDialog(activity, productVo);
                ((Button) notYetDialog.binding.view4).setOnClickListener(new OpenWebLinkListener(activity, actionHandler, 0));
                // The dialog is stored in activity.resultCallback, which the dismiss listener and
                // show calls below read back. Its view4 button opens a link through
                // OpenWebLinkListener mode 0.
                activity.resultCallback = notYetDialog;

                Window window = notYetDialog.getWindow();
                if (window != null) {
                    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                    params.copyFrom(window.getAttributes());

                    DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
                    int screenWidth = displayMetrics.widthPixels;

                    params.width = screenWidth - TextFormatter.dpToPx(32.0);
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    params.gravity = Gravity.TOP;
                    params.y = TextFormatter.dpToPx(64.0);

                    window.setAttributes(params);
                }

                Dialog dialog = activity.resultCallback;
                Intrinsics.checkNotNull(dialog);
                dialog.setOnDismissListener(new ScanDialogDismissListener(activity, 2));

                Dialog shownDialog = activity.resultCallback;
                Intrinsics.checkNotNull(shownDialog);
                shownDialog.show();

                activity.timeoutEnabled = true;
                // Same 10-second timeout as the product path; this branch ends without an explicit
                // return.
                activity.mainHandler.postDelayed(activity.timeoutRunnable, 10000L);
            } else {
                // Not found: the event is logged with success=false and an empty targetId.
                bundle.putBoolean("success", false);
                bundle.putString("targetId", "");
                FirebaseAnalytics.getInstance(activity).logEvent("search_barcode_inapp", bundle);
                NonSearchProductDialog nonSearchDialog = new NonSearchProductDialog(activity);
                // mainView gets IndexedClickListener index 3 on the dialog itself, and sideView
                // gets ScanClickListener mode 4 on the activity.
                NonSearchProductBinding nonSearchBinding = nonSearchDialog.binding;
                ((Button) nonSearchBinding.mainView).setOnClickListener(new IndexedClickListener(3, nonSearchDialog));
                ((Button) nonSearchBinding.sideView).setOnClickListener(new ScanClickListener(activity, 4));
                // The dialog is stored in activity.frameListener, and the dismiss listener and
                // show below read it from there.
                activity.frameListener = nonSearchDialog;
                Window window2 = nonSearchDialog.getWindow();
                if (window2 != null) {
                    // Same layout as the other two dialogs: screen width less 32 dp, wrap-content
                    // height, top gravity, 64 dp down.
                    int edgeMargin = TextFormatter.dpToPx(32.0);
                    WindowManager.LayoutParams attrs = new WindowManager.LayoutParams();
                    attrs.copyFrom(window2.getAttributes());
                    attrs.width = activity.getResources().getDisplayMetrics().widthPixels - edgeMargin;
                    attrs.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    attrs.gravity = Gravity.TOP;
                    attrs.y = TextFormatter.dpToPx(64.0);
                    window2.setAttributes(attrs);
                }
                Dialog dialog = activity.frameListener;
                Intrinsics.checkNotNull(dialog);
                dialog.setOnDismissListener(new ScanDialogDismissListener(activity, 4));
                Dialog shownDialog = activity.frameListener;
                Intrinsics.checkNotNull(shownDialog);
                shownDialog.show();
                activity.timeoutEnabled = true;
                activity.mainHandler.postDelayed(activity.timeoutRunnable, 10000L);
            }
        } else {
            // Error status: no dialog, no event and no timeout; only scanEnabled goes back to
            // true.
            activity.scanEnabled = true;
        }
    }

    @Override
    public void onFailure(Call<ProductVO> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");

        // The failure is logged under tag SHOP and, as with an error status, only scanEnabled is
        // reset.
        Log.e("SHOP", "Err:" + t);
        activity.scanEnabled = true;
    }
}
