/*
 * Closes a confirm dialog and then finishes the shorts activity; every actionId leads to this same
 * behaviour.
 */
package app.callbacks;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import com.dortador.wipoint.activity.ShortsActivity;

import app.barcode.ConfirmDialog;

public final class DialogFinishListener implements View.OnClickListener {

    public final int actionId;
    public final app.barcode.ConfirmDialog dialog;
    public final ShortsActivity activity;

    public DialogFinishListener(app.barcode.ConfirmDialog confirmDialog, ShortsActivity shortsActivity, int actionId) {
        this.actionId = actionId;
        this.dialog = confirmDialog;
        this.activity = shortsActivity;
    }

    /**
     * Dismissing before finish closes the dialog before its activity ends.
     */
    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0: {
                ShortsActivity activity = this.activity;
                int defaultInt = ShortsActivity.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(dialog, "$this_apply");
                Intrinsics.checkNotNullParameter(activity, "this$0");
                dialog.dismiss();
                activity.finish();
                return;
            }
            default: {
                ShortsActivity activity = this.activity;
                int defaultInt = ShortsActivity.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(dialog, "$this_apply");
                Intrinsics.checkNotNullParameter(activity, "this$0");
                dialog.dismiss();
                activity.finish();
                return;
            }
        }
    }
}
