/*
 * Groups a dialog's root view and its close, contents, OK, reason and title views with an int
 * kind, all final and set once by the constructor.
 */
package ui;

import android.view.View;

/** dialog_blind's view binding (kind 14): the root and the views BlindDialog looks up. */
public final class BlindDialogBinding {
    public final View root, ivClose, tvContents, tvOk, tvReason, tvTitle;
    public final int kind;

    public BlindDialogBinding(View root, View ivClose, View tvContents, View tvOk, View tvReason, View tvTitle, int kind) {
        this.root = root;
        this.ivClose = ivClose;
        this.tvContents = tvContents;
        this.tvOk = tvOk;
        this.tvReason = tvReason;
        this.tvTitle = tvTitle;
        this.kind = kind;
    }
}
