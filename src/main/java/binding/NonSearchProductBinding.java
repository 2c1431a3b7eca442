/*
 * Holds a root with a main view and a side view, tagged by kind with the layout they came from.
 */
package binding;

import android.view.View;

/**
 * A root and its two views, shared by three layouts: SubWebActivity's (8: web view, progress),
 * dialog_barcode_product_non_search (9: btn_location, btn_product) and fragment_shorts_play
 * (10: player, cover image).
 */
public final class NonSearchProductBinding {
    public final View root;
    public final View mainView;
    public final View sideView;
    /**
     * Callers branch on kind to know what mainView and sideView actually are.
     */
    public final int kind;

    public NonSearchProductBinding(View root, View mainView, View sideView, int kind) {
        this.root = root;
        this.mainView = mainView;
        this.sideView = sideView;
        this.kind = kind;
    }
}
