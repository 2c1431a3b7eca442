package app.callbacks;

import android.view.View;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p2_2;
import app.barcode.UpdateDialog;

/**
 * Kind 0 only dismisses the dialog; any other kind hands the click to
 * UpdateDialog.recordCancelTime.
 */
public final class DialogDismissClickListener implements View.OnClickListener {

    public final int kind;

    public final UpdateDialog dialog;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                p2_2.k("$this_apply", dialog);
                dialog.dismiss();
                return;
            default:
                UpdateDialog.recordCancelTime(dialog);
                return;
        }
    }

    public DialogDismissClickListener(UpdateDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }
}
