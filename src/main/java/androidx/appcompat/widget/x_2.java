/*
 * Keeps each view in a plain View field in constructor order: b root, c header, d middle category
 * list, e small category list, f web view, g large category tabs; callers cast back to the
 * concrete type.
 */
package androidx.appcompat.widget;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dortador.wipoint.view.HeaderView;
import com.dortador.wipoint.web.NestedWebView;
import com.google.android.material.tabs.TabLayout;

/** activity_category_web's view binding: the root and the five views CategoryWebActivity looks up. */
public final class x_2 {
    public final View b, c, d, e, f, g;

    public x_2(ConstraintLayout root, HeaderView headerView, RecyclerView middleCate, RecyclerView smallCate,
               NestedWebView nestedWebview, TabLayout tabLargeCate, int kind) {
        b = root;
        c = headerView;
        d = middleCate;
        e = smallCate;
        f = nestedWebview;
        g = tabLargeCate;
    }
}
