package androidx.appcompat.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.dortador.wipoint.web.NestedWebView;

import in.srain.cube.views.ptr.PtrFrameLayout;

/** activity_main's view binding: the root and the six views MainActivity looks up. */
public final class v3 {
    public final View X, Y, Z, n0, o0, p0, q0;

    public v3(CoordinatorLayout root, FrameLayout headerContainer, NestedWebView nestedWebview, PtrFrameLayout ptrFrameLayout,
              RelativeLayout rlSplash, AppCompatImageView rlSplashImg, RelativeLayout webViewLayout) {
        X = root;
        Y = headerContainer;
        Z = nestedWebview;
        n0 = ptrFrameLayout;
        o0 = rlSplash;
        p0 = rlSplashImg;
        q0 = webViewLayout;
    }
}
