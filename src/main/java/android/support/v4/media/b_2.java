/*
 * Holds the views in constructor order: a is the root, then b to h are the cancel button, check
 * button, check row, check title, ok button, cancel icon and image.
 */
package android.support.v4.media;

import android.view.View;

/** dialog_update_pop's view binding: the root and the seven views UpdateDialog looks up. */
public final class b_2 {
    public final View a, b, c, d, e, f, g, h;

    public b_2(View root, View btnCancel, View btnCheck, View llCheck, View tvCheckTitle, View btnOk, View ivCancel, View tvImage) {
        a = root;
        b = btnCancel;
        c = btnCheck;
        d = llCheck;
        e = tvCheckTitle;
        f = btnOk;
        g = ivCancel;
        h = tvImage;
    }
}
