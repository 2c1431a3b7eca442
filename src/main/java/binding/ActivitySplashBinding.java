/*
 * Holds the splash layout's root and image views for the splash screen to use after inflation.
 */
package binding;

import android.view.View;

/** activity_splash's view binding: the root and the splash image. */
public final class ActivitySplashBinding {
    public final View root;
    public final View view;

    public ActivitySplashBinding(View root, int kind, View view) {
        this.root = root;
        this.view = view;
    }
}
