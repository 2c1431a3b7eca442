package app.listeners;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.barcode.BarcodeGuideDialog;

/**
 * Closes what target holds, by kind: 3 the not-found dialog, 5 the direct-entry dialog, 6 the
 * barcode guide, 7 and 8 the shorts more and tagged-product sheets.
 */
public final class IndexedClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public IndexedClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 3:
            case 5:
                ((Dialog) target).dismiss();
                return;
            case 6:
                BarcodeGuideDialog.dismissDialog((BarcodeGuideDialog) target);
                return;
            default:
                ((DialogFragment) target).dismiss();
        }
    }
}
