/*
 * Observer whose reaction to each changed value depends on kind, acting on either a bridge
 * activity or a camera consumer held as target. After a token refresh, a true value notifies the
 * shared BridgeHolder listener and finishes the activity with a success result, while a false
 * value goes to u(). For progress, true shows a loading dialog with the getting-token text, and
 * false hides it and stops its animation, unless the owning activity is already finishing. Any
 * other kind hands the value straight to the target.
 */
package oauth.bridge;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.Observer;

import app.camera.CameraConsumer;
import app.logging.BridgeHolder;
import app.util.DebugLog;

import com.airbnb.lottie.LottieAnimationView;
import kotlin.jvm.internal.Intrinsics;
import com.navercorp.nid.oauth.NidOAuthBridgeActivity;

import progress.ProgressController;

import app.resourceids.StringIds;

import dialogs.LoadingDialog;

// kind 0: token refresh result, kind 1: progress visibility, otherwise forwards the value
public final class ResultCallback implements Observer {
    public final int kind;
    public final Object target;

    public ResultCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                NidOAuthBridgeActivity refreshActivity = (NidOAuthBridgeActivity) target;
                Boolean isSuccess = (Boolean) value;
                int ignored = NidOAuthBridgeActivity.N0;
                Intrinsics.checkNotNullParameter(refreshActivity, "this$0");
                DebugLog.log("NidOAuthBridgeActivity", "isSuccessRefreshToken : " + isSuccess);
                // A null value fails this check before the unboxing below can throw.
                Intrinsics.checkNotNullExpressionValue(isSuccess, "isSuccess");
                // On success, d is cleared, the listener is told only if one is registered,
                // RESULT_OK (-1) is set, and the activity closes with no transition animation.
                if (isSuccess.booleanValue()) {
                    refreshActivity.r().d = false;
                    BridgeListener bridgeListener = BridgeHolder.listener;
                    if (bridgeListener != null) {
                        bridgeListener.onSuccess();
                    }
                    refreshActivity.setResult(-1);
                    refreshActivity.finish();
                    refreshActivity.overridePendingTransition(0, 0);
                    return;
                }
                // A false value skips the listener and the result and goes to u() instead.
                refreshActivity.u();
                return;
            case 1:
                NidOAuthBridgeActivity progressActivity = (NidOAuthBridgeActivity) target;
                Boolean isShowProgress = (Boolean) value;
                int alsoIgnored = NidOAuthBridgeActivity.N0;
                Intrinsics.checkNotNullParameter(progressActivity, "this$0");
                Intrinsics.checkNotNullExpressionValue(isShowProgress, "isShowProgress");
                boolean booleanValue = isShowProgress.booleanValue();
                ProgressController progressController = (ProgressController) progressActivity.J0.getValue();
                if (booleanValue) {
                    progressController.show(StringIds.naveroauthlogin_string_getting_token);
                } else {
                    Context context = progressController.context;
                    Intrinsics.checkNotNullParameter(context, "<this>");
                    // A context that is not an Activity counts as not finishing, so the dialog can
                    // still be dismissed.
                    Activity activity = context instanceof Activity ? (Activity) context : null;
                    boolean finishing = true;
                    if (activity == null || !activity.isFinishing()) {
                        finishing = false;
                    }
                    if (!finishing) {
                        LoadingDialog loadingDialog = progressController.dialog;
                        // Only a dialog that is showing gets dismissed, and its animation is
                        // stopped first when one exists.
                        if (loadingDialog.isShowing()) {
                            LottieAnimationView lottieAnimationView = progressController.animation;
                            if (lottieAnimationView != null) {
                                lottieAnimationView.y0 = false;
                                lottieAnimationView.u0.i();
                            }
                            loadingDialog.dismiss();
                        }
                    }
                }
                return;
            // Any kind other than 0 and 1 needs a CameraConsumer target, or the cast throws
            // ClassCastException.
            default:
                ((CameraConsumer) target).accept(value);
                return;
        }
    }
}
