/*
 * A plain holder: each binder passes the root and four views, and callers read view1 to view4
 * knowing the layout from kind; getRoot returns the root view.
 */
package app.binding;

import android.view.View;

/**
 * Views of the four-view layouts, in the order each binder finds them: dialog_barcode_direct (18),
 * dialog_barcode_product_not_yet (19) and fragment_guide (21). kind tells which layout it holds.
 */
public final class DialogBinding {
    public final View rootView;
    public final View view1;
    public final View view2;
    public final View view3;
    public final View view4;
    public final int kind;

    public DialogBinding(View rootView, View view1, View view2, View view3, View view4, int kind) {
        this.rootView = rootView;
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
        this.kind = kind;
    }

    public View getRoot() {
        return rootView;
    }
}
