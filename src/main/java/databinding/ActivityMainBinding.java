/*
 * Keeps the root CoordinatorLayout and six child views of the main screen as final fields, set
 * once in the constructor. The caller finds or inflates the views and passes them in. The binding
 * only keeps references, so screen code reaches each view without repeated lookups. The web view
 * is the NestedWebView subclass, and the pull-to-refresh container is a PtrFrameLayout.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.dortador.wipoint.web.NestedWebView;

import in.srain.cube.views.ptr.PtrFrameLayout;

/** activity_main's view binding: the root and the six views MainActivity looks up. */
public final class ActivityMainBinding {
    public final CoordinatorLayout root;
    public final FrameLayout headerContainer;
    public final NestedWebView nestedWebview;
    public final PtrFrameLayout ptrFrameLayout;
    public final RelativeLayout rlSplash;
    public final AppCompatImageView rlSplashImg;
    public final RelativeLayout webViewLayout;

    public ActivityMainBinding(CoordinatorLayout root, FrameLayout headerContainer, NestedWebView nestedWebview,
                               PtrFrameLayout ptrFrameLayout, RelativeLayout rlSplash, AppCompatImageView rlSplashImg,
                               RelativeLayout webViewLayout) {
        this.root = root;
        this.headerContainer = headerContainer;
        this.nestedWebview = nestedWebview;
        this.ptrFrameLayout = ptrFrameLayout;
        this.rlSplash = rlSplash;
        this.rlSplashImg = rlSplashImg;
        this.webViewLayout = webViewLayout;
    }
}
