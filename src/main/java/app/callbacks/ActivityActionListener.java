/*
 * Holds the scanner and a kind; any click on the button closes the scanner.
 */
package app.callbacks;

import android.view.View;

import com.dortador.wipoint.activity.BarcodeScanActivity;

/**
 * Kind 3, the cancel button of the camera-permission dialog: the scanner cannot work, so it closes.
 */
public final class ActivityActionListener implements View.OnClickListener {

    public final BarcodeScanActivity activity;
    public final int kind;

    public ActivityActionListener(BarcodeScanActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Finishes whatever the kind or the clicked view.
        activity.finish();
    }
}
