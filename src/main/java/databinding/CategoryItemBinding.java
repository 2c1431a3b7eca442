/*
 * Keeps a list item's root plus its image and title views, all typed only as View.
 */
package databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/** list_item_large_cate's view binding. */
public final class CategoryItemBinding {
    public final View root, image, title;

    public CategoryItemBinding(ConstraintLayout root, View image, View title) {
        this.root = root;
        this.image = image;
        this.title = title;
    }
}
