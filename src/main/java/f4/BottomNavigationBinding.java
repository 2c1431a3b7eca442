/*
 * Inflates the bottom navigation layout and looks up its child views once, in the private
 * constructor, so callers get a ready binding only through inflate. Each field holds
 * findViewById's result on the root, which is null when the layout has no view with that id.
 */
package f4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dortador.wipoint.R;

/** layout_bottom_navigation's view binding. */
public final class BottomNavigationBinding {
    public final LinearLayout root;
    public final View llCategory, llToday, llRecommand, llMy, llLately, ivHome;
    public final ImageView ivToday;

    private BottomNavigationBinding(LinearLayout root) {
        this.root = root;
        llCategory = root.findViewById(R.id.ll_category);
        llToday = root.findViewById(R.id.ll_today);
        llRecommand = root.findViewById(R.id.ll_recommand);
        llMy = root.findViewById(R.id.ll_my);
        llLately = root.findViewById(R.id.ll_lately);
        ivHome = root.findViewById(R.id.iv_home);
        ivToday = root.findViewById(R.id.iv_today);
    }

    public static BottomNavigationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The cast needs the returned view to be a LinearLayout. With attachToParent true, inflate
        // returns the parent rather than the layout root, so the parent must then be a
        // LinearLayout.
        return new BottomNavigationBinding((LinearLayout) inflater.inflate(R.layout.layout_bottom_navigation, parent, attachToParent));
    }
}
