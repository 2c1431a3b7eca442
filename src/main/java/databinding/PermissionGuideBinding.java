/*
 * Keeps a dialog's root layout and its confirm view.
 */
package databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/** dialog_permission_guide's view binding: the root and its confirm text button (tv_ok). */
public final class PermissionGuideBinding {
    public final ConstraintLayout root;
    public final View btnPositive;

    /**
     * The view arrives as tvOk but is stored as btnPositive, so callers reach it under the second
     * name.
     */
    public PermissionGuideBinding(ConstraintLayout root, View tvOk) {
        this.root = root;
        this.btnPositive = tvOk;
    }
}
