/*
 * Drives the shorts pager from ShortsActivity's shared state. While the user drags, every existing
 * page fragment is paused and hidden. When the pager is idle again, only the fragment at
 * currentPosition is shown and resumed. onPageSelected keeps currentPosition and the viewed
 * positions up to date and asks for more items near the end of the list. Every method acts only
 * for kind 3, and fragments are looked up through pagerAdapter each time, so pages not yet created
 * are skipped.
 */
package androidx.viewpager2.adapter

// c_2's kind 3, the shorts viewer's page callback. c_2.kt, where R8 merged it with ViewPager2's own
// callbacks (kinds 0-2), stays out of the build.

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.shorts.ui.ShortsPlayFragment
import com.dortador.wipoint.activity.ShortsActivity

class c_2 : ViewPager2.OnPageChangeCallback {

    // Selects which target the page events are forwarded to
    @JvmField
    val kind: Int
    @JvmField
    val target: Any

    constructor(kind: Int, target: Any) {
        this.kind = kind
        this.target = target
    }

    override fun onPageScrollStateChanged(state: Int) {
        when (kind) {
            3 -> {
                val activity = target as ShortsActivity
                // 0 = idle, 1 = dragging
                if (state != 0) {
                    // Settling (2) changes nothing; only the start of a drag hides the pages.
                    if (state == 1) {
                        val count: Int = activity.pagerAdapter?.itemCount ?: 0
                        // Every existing page, the visible one included, is paused and hidden,
                        // with the activity's mute state applied so it carries over.
                        for (i in 0 until count) {
                            val fragment = activity.pagerAdapter?.getExistingFragment(i) as? ShortsPlayFragment
                            fragment?.isHidden = true
                            fragment?.setPlaybackState(false, false)
                            fragment?.setPlayerMuted(activity.isMuted)
                            fragment?.view?.visibility = View.INVISIBLE
                        }
                        // isDragging records that pages were hidden, so the idle branch restores a
                        // page only after a drag.
                        if (!activity.isDragging) {
                            activity.isDragging = true
                        }
                    }
                } else {
                    if (activity.isDragging) {
                        activity.isDragging = false
                        // The page restored is the one at currentPosition, which onPageSelected
                        // sets when the pager picks the new page.
                        val fragment =
                            activity.pagerAdapter?.getExistingFragment(activity.currentPosition) as? ShortsPlayFragment
                        fragment?.isHidden = false
                        fragment?.setPlaybackState(true, false)
                        fragment?.setPlayerMuted(activity.isMuted)
                        val current = activity.pagerAdapter?.getExistingFragment(activity.currentPosition)
                        (current as ShortsPlayFragment).view?.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        when (kind) {
            3 -> {
                val nextPosition = position + 1
                val activity = target as ShortsActivity
                val itemCount: Int? = activity.pagerAdapter?.itemCount
                if (nextPosition < itemCount!!) {
                    // The next page is marked visible while the current one is still scrolling, so
                    // it is ready when it arrives; the last page has no next one.
                    activity.pagerAdapter?.getExistingFragment(nextPosition)
                        ?.setUserVisibleHint(true)
                }
            }
        }
    }

    override fun onPageSelected(position: Int) {
        when (kind) {
            3 -> {
                val activity = target as ShortsActivity
                if (!activity.viewedPositions.contains(position)) {
                    // A new collection with the position added is assigned, only when the position
                    // is absent, so each page is recorded once.
                    activity.viewedPositions = activity.viewedPositions + position
                }
                activity.currentPosition = position
                // More items are fetched when the selected page is one of the last two, e.g.
                // positions 8 and 9 with 10 items; nothing is fetched while the activity is
                // paused.
                if (!activity.isPaused && position >= activity.ctenList.size - 2) {
                    ShortsActivity.fetchCtenList(activity)
                }
            }
        }
    }
}
