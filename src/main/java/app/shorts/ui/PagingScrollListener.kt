/*
 * Drives loading on scroll for two lists in ShortCommentFragment, with the mode fixed at
 * construction. MENTION_MODE fetches the next mention page once the last item shows. Any other
 * mode fetches the next comment page near the end. PAGING_MODE also locks the bottom sheet's drag
 * while the list is dragged. Only the owner's flags stop repeated triggers, and this class never
 * sets them.
 */
package app.shorts.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PagingScrollListener(private val owner: ShortCommentFragment, private val mode: Int) :
    RecyclerView.OnScrollListener() {

    companion object {
        const val MENTION_MODE = 0
        const val PAGING_MODE = 1
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when (mode) {
            MENTION_MODE -> {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val totalItemCount = layoutManager.itemCount
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                if (!owner.isMentionLoading && !owner.wasScrolled) {
                    // Fires only when the final item is visible: with 20 items, last visible
                    // position 19 gives 19 + 1 >= 20.
                    if (lastVisibleItem + 1 >= totalItemCount) {
                        // The counter moves before the call, so loadMentions receives the new page
                        // number.
                        owner.mentionPage++
                        owner.loadMentions(owner.mentionPage)
                    }
                }
            }
            else -> {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                // Loading starts three items early: with 20 items, position 17 satisfies 17 >= 20
                // - 3. Reply mode blocks paging entirely.
                val totalItemCount = layoutManager.itemCount

                // 스크롤이 가장 아래 근처에 도달하고 로딩 중이 아닐 때,
                if (!owner.isLoading && !owner.isReplyMode && lastVisibleItem >= totalItemCount - 3) {
                    // 현재 페이지 번호를 1 증가 시키고, 댓글 데이터를 로드
                    owner.currentPage++
                    owner.loadComments(owner.currentPage)
                }
            }
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (mode) {
            PAGING_MODE -> {
                // Dragging the list turns off sheet dragging so a swipe moves only the list; every
                // other state turns it back on.
                val bottomSheet = owner.bottomSheetBehavior
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> {

                        bottomSheet?.isDraggable = false // 스크롤 중에는 드래그 비활성화
                    }

                    else ->

                        bottomSheet?.isDraggable = true
                }
            }
        }
    }
}
