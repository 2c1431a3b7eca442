/*
 * Runs after MiddleCategoryClickListener has stored the clicked index in the shared currentIndex;
 * it compares that with previousIndex to skip repeat clicks, marks only that item selected,
 * redraws the middle row, then loads a page or fetches small categories.
 */
package ui

import androidx.recyclerview.widget.RecyclerView
import app.camera.ImageUrlBuilder
import com.dortador.wipoint.activity.CategoryWebActivity
import com.dortador.wipoint.data.vo.CategoryDataVO
import com.dortador.wipoint.web.NestedWebView
import kotlin.jvm.internal.Ref

/**
 * The current middle category (set by the click listener) is selected; "전체" and "신상" load their
 * page, any other fetches its small categories. A click on the one already shown does nothing.
 */
class MiddleCategoryCallback(
    val previousIndex: Ref.IntRef,
    val list: ArrayList<CategoryDataVO>,
    val activity: CategoryWebActivity,
    val exhCtgrNo: String?,
    val currentIndex: Ref.IntRef
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        if (previousIndex.element == currentIndex.element) return
        list.forEach { it.isSelect = false }
        val item = list[currentIndex.element]
        item.isSelect = true
        previousIndex.element = currentIndex.element
        (activity.binding.d as RecyclerView).adapter?.notifyDataSetChanged()
        // Names are compared exactly; any other item fetches by the large category's number,
        // passing currentIndex so SubCategoriesCallback picks this middle category from the
        // answer.
        if (item.exhCtgrNm == "전체" || item.exhCtgrNm == "신상") {
            (activity.binding.f as NestedWebView).loadUrl(ImageUrlBuilder.webUrl(item.mblLinkUrl))
        } else {
            exhCtgrNo?.let { activity.fetchSubCategories(it, currentIndex.element) }
        }
    }
}
