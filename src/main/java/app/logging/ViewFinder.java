package app.logging;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** The view-binding lookup under the name the Java bindings call it by. */
public final class ViewFinder {
    private ViewFinder() {}

    public static View findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
