/*
 * Unlike the middle callback, it compares the clicked position itself with currentIndex and
 * updates both indexes, then marks only that item selected, redraws the small row and loads the
 * item's page.
 */
package ui

import androidx.recyclerview.widget.RecyclerView
import app.camera.ImageUrlBuilder
import com.dortador.wipoint.activity.CategoryWebActivity
import com.dortador.wipoint.data.vo.CategoryDataVO
import com.dortador.wipoint.web.NestedWebView
import kotlin.jvm.internal.Ref

/** A small category's click selects it and loads its page; a click on the one already shown does nothing. */
class SmallCategoryCallback(
    val previousIndex: Ref.IntRef,
    val activity: CategoryWebActivity,
    val list: ArrayList<CategoryDataVO>,
    val currentIndex: Ref.IntRef
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        if (position == currentIndex.element) return
        list.forEach { it.isSelect = false }
        list[position].isSelect = true
        // previousIndex keeps the old selection; e.g. going from 2 to 5 leaves previous 2 and
        // current 5.
        previousIndex.element = currentIndex.element
        currentIndex.element = position
        (activity.binding.e as RecyclerView).adapter?.notifyDataSetChanged()
        (activity.binding.f as NestedWebView).loadUrl(ImageUrlBuilder.webUrl(list[position].mblLinkUrl))
    }
}
