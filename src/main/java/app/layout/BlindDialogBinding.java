/*
 * Holds the views of one inflated dialog layout. The constructor stores them exactly as given, and
 * every field is final, so a binding is built once per inflation and never changed.
 */
package app.layout;

import android.view.View;

/**
 * Views of dialog_barcode_guide (kind 13): the root, its four views in lookup order, and the root
 * again as rootView.
 */
public final class BlindDialogBinding {
    public final View root;
    public final View view1;
    public final View view2;
    public final View view3;
    public final View view4;
    public final View rootView;
    public final int kind;

    public BlindDialogBinding(View root, View view1, View view2, View view3, View view4, View rootView, int kind) {
        this.root = root;
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
        this.rootView = rootView;
        this.kind = kind;
    }
}
