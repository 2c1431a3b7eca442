/*
 * Resets a barcode scan screen after one of its result dialogs closes. It writes only the given
 * activity's fields: one field chosen by kind is nulled, a timeout still posted on the activity's
 * main handler is cancelled, and scanning is turned back on.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.dortador.wipoint.activity.BarcodeScanActivity;

/**
 * A result dialog closed: kind names its field (2 not yet on sale, 3 product, 4 not found), which is
 * cleared; the pending timeout is dropped and scanning resumes.
 */
public final class ScanDialogDismissListener implements DialogInterface.OnDismissListener {

    public final BarcodeScanActivity activity;
    public final int kind;

    public ScanDialogDismissListener(BarcodeScanActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (kind) {
            case 2:
                activity.resultCallback = null;
                break;
            case 3:
                activity.imageAnalyzer = null;
                break;
            // Every kind other than 2 and 3 lands here, not just 4.
            default:
                activity.frameListener = null;
        }
        // The flag guards the removal and is cleared after it, so a second dismissal does not try
        // to cancel again.
        if (activity.timeoutEnabled) {
            activity.mainHandler.removeCallbacks(activity.timeoutRunnable);
            activity.timeoutEnabled = false;
        }
        activity.scanEnabled = true;
    }
}
