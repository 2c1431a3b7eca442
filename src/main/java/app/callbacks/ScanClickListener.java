/*
 * The dialog is read from the scanner's frameListener field at click time rather than stored here.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

import com.dortador.wipoint.activity.BarcodeScanActivity;

/**
 * Kind 4, the not-found dialog's return button: closes that dialog and leaves the scanner.
 */
public final class ScanClickListener implements View.OnClickListener {

    public final BarcodeScanActivity activity;
    public final int kind;

    public ScanClickListener(BarcodeScanActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = activity.frameListener;
        // With no dialog open, the scanner still finishes.
        if (dialog != null) {
            dialog.dismiss();
        }
        activity.finish();
    }
}
