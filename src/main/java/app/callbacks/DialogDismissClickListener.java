/*
 * Lets one click listener type serve either button of an UpdateDialog, branching on kind at each
 * click.
 */
package app.callbacks;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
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
                Intrinsics.checkNotNullParameter(dialog, "$this_apply");
                dialog.dismiss();
                return;
            default:
                UpdateDialog.recordCancelTime(dialog);
                return;
        }
    }

    /**
     * Kind is fixed at construction, so each button needs its own instance bound to the same
     * dialog.
     */
    public DialogDismissClickListener(UpdateDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }
}
