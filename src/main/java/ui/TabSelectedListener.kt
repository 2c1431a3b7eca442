/*
 * Maps a tab's position to the list entry at the same position, shows that entry's name and fills
 * the middle row from its children.
 */
package ui

import com.dortador.wipoint.activity.CategoryWebActivity
import com.dortador.wipoint.data.vo.CategoryDataVO
import com.google.android.material.tabs.TabLayout

/**
 * A large category's tab: its name goes to the header and its middle categories are shown. The
 * screen selects its first tab again after adding it, which arrives as a reselection.
 */
class TabSelectedListener(val activity: CategoryWebActivity, val list: ArrayList<CategoryDataVO>) :
    TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        // A tab past the list's end does nothing.
        val large = list.getOrNull(tab.position) ?: return
        activity.showHeaderCategory(large.exhCtgrNm)
        CategoryWebActivity.populateMiddleCategories(activity, large.exhCtgrNo, large.childCategories)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    /**
     * Reselection repeats the selection work, refilling the middle row.
     */
    override fun onTabReselected(tab: TabLayout.Tab) = onTabSelected(tab)
}
