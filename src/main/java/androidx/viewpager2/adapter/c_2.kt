/*
 * Forwards ViewPager2 page events to a target chosen by kind, casting target on each call. Kind 1,
 * the no-argument default, fans events out to a list of callbacks, and kind 2 passes scroll
 * progress to a PageScrollListener. Kind 3 drives a ShortsActivity: it pauses and hides every
 * cached ShortsPlayFragment during a drag, restores the current one at idle, and requests more
 * items near the end. A kind that a method does not handle ignores that event.
 */
package androidx.viewpager2.adapter

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.shorts.ui.ShortsPlayFragment
import app.ui.widgets.PageScrollListener
import com.dortador.wipoint.activity.ShortsActivity
import java.util.ConcurrentModificationException

class c_2 : ViewPager2.OnPageChangeCallback {

    // Selects which target the page events are forwarded to
    @JvmField
    val kind: Int
    /**
     * Must fit kind: a d_2 for 0, a list of callbacks for 1, a PageScrollListener for 2 and a
     * ShortsActivity for 3. A mismatch throws ClassCastException at the first event that casts it.
     */
    @JvmField
    val target: Any

    constructor() {
        kind = 1
        target = ArrayList<ViewPager2.OnPageChangeCallback>(3)
    }

    constructor(kind: Int, target: Any) {
        this.kind = kind
        this.target = target
    }

    override fun onPageScrollStateChanged(state: Int) {
        when (kind) {
            0 -> (target as d_2).b(false)
            // A listener that adds or removes callbacks during the loop breaks the iterator, and
            // the ConcurrentModificationException is rethrown as IllegalStateException with it as
            // the cause.
            1 -> try {
                for (listener in target as List<ViewPager2.OnPageChangeCallback>) {
                    listener.onPageScrollStateChanged(state)
                }
            } catch (e: ConcurrentModificationException) {
                throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e)
            }
            3 -> {
                val activity = target as ShortsActivity
                // 0 = idle, 1 = dragging
                if (state != 0) {
                    // State 2, settling, matches neither branch, so fragments stay paused and
                    // hidden until idle.
                    if (state == 1) {
                        val count: Int = activity.pagerAdapter?.itemCount ?: 0
                        // Every adapter index is visited, and indices without a ShortsPlayFragment
                        // are skipped by the safe cast and the ?. calls.
                        for (i in 0 until count) {
                            val fragment = activity.pagerAdapter?.getExistingFragment(i) as? ShortsPlayFragment
                            fragment?.isPageDragging = true
                            fragment?.setPlayback(false, false)
                            fragment?.applyPlayerOption(activity.playerOption)
                            fragment?.view?.visibility = View.INVISIBLE
                        }
                        if (!activity.isDragging) {
                            activity.isDragging = true
                        }
                    }
                } else {
                    if (activity.isDragging) {
                        activity.isDragging = false
                        // onPageSelected writes currentPosition, so the fragment that is resumed
                        // and shown is the page the pager settled on, and this restore happens
                        // only after a drag.
                        val fragment =
                            activity.pagerAdapter?.getExistingFragment(activity.currentPosition) as? ShortsPlayFragment
                        fragment?.isPageDragging = false
                        fragment?.setPlayback(true, false)
                        fragment?.applyPlayerOption(activity.playerOption)
                        val current = activity.pagerAdapter?.getExistingFragment(activity.currentPosition)
                        (current as ShortsPlayFragment).view?.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        when (kind) {
            1 -> try {
                for (listener in target as List<ViewPager2.OnPageChangeCallback>) {
                    listener.onPageScrolled(position, positionOffset, positionOffsetPixels)
                }
            } catch (e: ConcurrentModificationException) {
                throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e)
            }
            2 -> (target as PageScrollListener).onScrolled(position, positionOffset)
            3 -> {
                // Example: at position 4 with 10 items, fragment 5 gets setUserVisibleHint(true)
                // during the swipe; at position 9, nextPosition 10 is not below 10, so nothing
                // happens.
                val nextPosition = position + 1
                val activity = target as ShortsActivity
                val itemCount: Int? = activity.pagerAdapter?.itemCount
                if (nextPosition < itemCount!!) {
                    activity.pagerAdapter?.getExistingFragment(nextPosition)
                        ?.setUserVisibleHint(true)
                }
            }
        }
    }

    override fun onPageSelected(position: Int) {
        when (kind) {
            0 -> (target as d_2).b(false)
            1 -> try {
                for (listener in target as List<ViewPager2.OnPageChangeCallback>) {
                    listener.onPageSelected(position)
                }
            } catch (e: ConcurrentModificationException) {
                throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e)
            }
            3 -> {
                val activity = target as ShortsActivity
                if (!activity.viewedPositions.contains(position)) {
                    activity.viewedPositions = activity.viewedPositions + position
                }
                activity.currentPosition = position
                // Example: with 10 items in ctenList, selecting 8 or 9 calls fetchCtenList and
                // selecting 7 does not; nothing is fetched while the activity is paused.
                if (!activity.isPaused && position >= activity.ctenList.size - 2) {
                    ShortsActivity.fetchCtenList(activity)
                }
            }
        }
    }
}
