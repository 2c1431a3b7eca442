/*
 * Handles two kinds of activity results for a web activity: a camera permission answer and a file
 * chooser result. For a permission result, a grant starts the camera and a denial shows a dialog
 * whose cancel-slot button opens the app settings through ActionClickListener action 0. For a
 * chooser result, the selected URIs are passed to the activity's pending mediaCallback, falling
 * back to pendingUrl or null, and the callback is then cleared.
 */
package app.callbacks;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import kotlin.jvm.internal.Intrinsics;
import com.dortador.wipoint.activity.BarcodeScanActivity;

import app.barcode.ConfirmDialog;

/**
 * The result type is chosen by requestKind, not by the result object, so each kind must be
 * registered for the matching contract.
 */
public final class ActivityResultHandler implements ActivityResultCallback {

    /**
     * 0 means a Boolean permission result; any other value means an ActivityResult from a file
     * chooser.
     */
    public final int requestKind;
    /**
     * Supplies the shared mediaCallback, filePathCallback and pendingUrl state; for requestKind 0
     * it must be a BarcodeScanActivity.
     */
    public final app.callbacks.BaseWebActivity chooser;

    public ActivityResultHandler(app.callbacks.BaseWebActivity baseWebActivity, int requestKind) {
        this.requestKind = requestKind;
        this.chooser = baseWebActivity;
    }

    /**
     * Receives the raw result and casts it according to requestKind.
     */
    @Override
    public final void onActivityResult(Object result) {
        int requestKind = this.requestKind;
        app.callbacks.BaseWebActivity chooser = this.chooser;
        switch (requestKind) {
            // The Boolean is unboxed after a null check, so a null result throws.
            case 0: {
                Boolean granted = (Boolean) result;
                Intrinsics.checkNotNullExpressionValue(granted, "isGranted");
                boolean granted2 = granted;
                // On denial a dialog explains the issue; its cancel-slot button routes to
                // ActionClickListener action 0, which opens the app settings.
                if (granted2) {
                    BarcodeScanActivity activity = (BarcodeScanActivity) chooser;
                    int defaultValue = BarcodeScanActivity.defaultValue;
                    activity.startCamera();
                } else {
                    BarcodeScanActivity activity2 = (BarcodeScanActivity) chooser;
                    app.barcode.ConfirmDialog dialog = new app.barcode.ConfirmDialog(activity2, "\uce74\uba54\ub77c \uc811\uadfc \uad8c\ud55c\uc744 \ubcc0\uacbd\ud574\uc8fc\uc138\uc694.", "\uc124\uc815\uc73c\ub85c \uc774\ub3d9\ud574 \uce74\uba54\ub77c \uad8c\ud55c\uc744 [\uc804\uccb4/\ubaa8\ub450 \ud5c8\uc6a9]\uc73c\ub85c \uc124\uc815\ud574\uc8fc\uc138\uc694.");
                    dialog.setConfirmButton(new ActivityActionListener(activity2, 3), "\ucde8\uc18c");
                    // The dialog is passed as ActionClickListener's target, so that action can
                    // dismiss it after starting settings.
                    dialog.setCancelButton(new ActionClickListener(activity2, 0, dialog), "\uc124\uc815");
                    dialog.show();
                }
                return;
            }
            // Delivers the chosen files to the waiting mediaCallback; nothing is delivered on
            // success if no callback is waiting.
            default: {
                ActivityResult activityResult = (ActivityResult) result;
                // -1 is the OK result code
                if (activityResult.getResultCode() == -1) {
                    if (chooser.mediaCallback != null) {
                        Intent data = activityResult.getData();
                        // When the result carries no data, the callback gets pendingUrl as a
                        // single URI, or null if pendingUrl is null or empty.
                        if (data != null) {
                            // ClipData means a multi-select result, for example three picked
                            // images give a Uri[3].
                            if (data.getClipData() != null) {
                                android.content.ClipData clipData = data.getClipData();
                                // Zero items give an empty array, not null.
                                int len = clipData != null ? clipData.getItemCount() : 0;
                                Uri[] results = new Uri[len];
                                for (int i = 0; i < len; i++) {
                                    ClipData currentClipData = data.getClipData();
                                    Uri uri = null;
                                    if (currentClipData != null) {
                                        ClipData.Item item = currentClipData.getItemAt(i);
                                        if (item != null) {
                                            uri = item.getUri();
                                        }
                                    }
                                    // An item without a URI leaves a null slot in the array.
                                    results[i] = uri;
                                }
                                ValueCallback<Uri[]> valueCallback = chooser.mediaCallback;
                                if (valueCallback != null) {
                                    valueCallback.onReceiveValue(results);
                                }
                            } else {
                                // Single-selection path; when parsing yields null, the pendingUrl
                                // fallback below applies.
                                Uri[] results2 = WebChromeClient.FileChooserParams.parseResult(activityResult.getResultCode(), data);
                                if (results2 != null) {
                                    ValueCallback<Uri[]> valueCallback2 = chooser.mediaCallback;
                                    if (valueCallback2 != null) {
                                        valueCallback2.onReceiveValue(results2);
                                    }
                                } else if (chooser.pendingUrl == null || ((CharSequence) chooser.pendingUrl).length() == 0) {
                                    ValueCallback<Uri[]> valueCallback3 = chooser.mediaCallback;
                                    if (valueCallback3 != null) {
                                        valueCallback3.onReceiveValue(null);
                                    }
                                } else {
                                    ValueCallback<Uri[]> valueCallback4 = chooser.mediaCallback;
                                    if (valueCallback4 != null) {
                                        valueCallback4.onReceiveValue(new Uri[]{Uri.parse(chooser.pendingUrl)});
                                    }
                                }
                            }
                        } else if (chooser.pendingUrl == null || ((CharSequence) chooser.pendingUrl).length() == 0) {
                            ValueCallback<Uri[]> valueCallback5 = chooser.mediaCallback;
                            if (valueCallback5 != null) {
                                valueCallback5.onReceiveValue(null);
                            }
                        } else {
                            ValueCallback<Uri[]> valueCallback6 = chooser.mediaCallback;
                            if (valueCallback6 != null) {
                                valueCallback6.onReceiveValue(new Uri[]{Uri.parse(chooser.pendingUrl)});
                            }
                        }
                        // Cleared after delivery so this handler passes at most one value to the
                        // callback.
                        chooser.mediaCallback = null;
                    }
                } else {
                    // For a non-OK result code the callback receives null, and both callback
                    // fields are cleared, but only when mediaCallback was set.
                    ValueCallback<Uri[]> valueCallback7 = chooser.mediaCallback;
                    if (valueCallback7 != null) {
                        valueCallback7.onReceiveValue(null);
                        chooser.mediaCallback = null;
                        chooser.filePathCallback = null;
                    }
                }
                return;
            }
        }
    }
}
