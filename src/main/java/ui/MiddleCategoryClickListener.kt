/*
 * Stores the clicked position in the Ref.IntRef shared with MiddleCategoryCallback, which does the
 * selection, then smooth-scrolls the middle row to it.
 */
package ui

import androidx.recyclerview.widget.RecyclerView
import com.dortador.wipoint.activity.CategoryWebActivity
import kotlin.jvm.internal.Ref

/** A middle category's click: it becomes the current one and its row scrolls to it. */
class MiddleCategoryClickListener(val currentIndex: Ref.IntRef, val activity: CategoryWebActivity) : (Int) -> Unit {
    override fun invoke(position: Int) {
        currentIndex.element = position
        (activity.binding.d as RecyclerView).smoothScrollToPosition(position)
    }
}
