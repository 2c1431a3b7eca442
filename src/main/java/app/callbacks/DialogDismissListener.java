/*
 * Each button gets its own instance with a code, but onClick never reads code, so all instances
 * act alike.
 */
package app.callbacks;

import android.view.View;

import app.barcode.ConfirmDialog;

/**
 * Closes a ConfirmDialog from one of its buttons. code tells which prompt and button it serves
 * (3-21: shorts delete, report and profile prompts, comment prompts); each only closes.
 */
public final class DialogDismissListener implements View.OnClickListener {

    public final ConfirmDialog dialog;
    public final int code;

    public DialogDismissListener(ConfirmDialog dialog, int code) {
        this.dialog = dialog;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
