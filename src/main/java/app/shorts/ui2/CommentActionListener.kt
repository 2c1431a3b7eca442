/*
 * Handles taps on a short-form comment row. The actionType fixed at construction picks the branch.
 * 0 reports the comment through the holder. 1 posts an EventBus message holding the row position,
 * the comment id, the member number and the user name. 2 opens a delete confirmation dialog. Any
 * other value expands or collapses the replies, based on the text of the expand label. The
 * secondary constructor only swaps the order of the first two arguments.
 */
package app.shorts.ui2

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import app.res.StringIds
import app.barcode.ConfirmDialog
import app.callbacks.DialogDismissListener
import app.event.EventMessage
import app.event.LoginEventKey
import com.dortador.wipoint.data.vo.UgCommentDataVO
import org.greenrobot.eventbus.EventBus

class CommentActionListener(
    private val holder: ShortCommentViewHolder,
    private val comment: UgCommentDataVO,
    private val actionType: Int
) : View.OnClickListener {

    constructor(comment: UgCommentDataVO, holder: ShortCommentViewHolder, actionType: Int) :
        this(holder, comment, actionType)

    override fun onClick(v: View?) {
        when (actionType) {
            0 -> {
                // If ancmId is null, the tap does nothing.
                comment.ancmId?.let { holder.reportComment(holder.itemView.context, it) }
            }

            1 -> {
                // A null member number or name is sent as an empty string, but ancmId must be
                // non-null or the !! throws before anything is posted.
                val positionParams = HashMap<LoginEventKey, Any>().apply {
                    put(LoginEventKey.SHORT_COMMENT_POSITION, holder.bindingAdapterPosition)
                    put(LoginEventKey.SHORT_ANCM_ID, comment.ancmId!!)
                    put(LoginEventKey.SHORT_OBJ_MB_NO, comment.mbMngNo ?: "")
                    put(LoginEventKey.SHORT_OBJ_NM, comment.userName ?: "")
                }
                // The event goes to the default bus, so every subscriber registered there receives
                // the map.
                EventBus.getDefault().post(EventMessage(12, positionParams))
            }

            2 -> {
                val context = holder.itemView.context
                val confirmDialog = ConfirmDialog(context, "", context.getString(StringIds.dialog_comment_delete))
                // The confirm slot is labelled close and the cancel slot is labelled delete, so
                // the deletion runs from the cancel button through DeleteCommentClickListener.
                confirmDialog.setConfirmButton(DialogDismissListener(confirmDialog, 7), context.getString(StringIds.dialog_close))
                confirmDialog.setCancelButton(
                    DeleteCommentClickListener(holder.adapter, comment, confirmDialog, holder, context, 1),
                    context.getString(StringIds.dialog_delete)
                )
                confirmDialog.show()
            }

            else -> {
                // The label text serves as the state. Text containing 더보기 loads the next page,
                // text exactly equal to 답글 접기 collapses the replies, and any other text makes the
                // tap do nothing.
                val expandText = holder.expandText
                val replyContainer = holder.replyContainer
                val replyRecycler = holder.replyRecycler

                if (expandText.text.contains("더보기")) {
                    replyContainer.visibility = View.GONE
                    replyRecycler.visibility = View.VISIBLE
                    // 25dp is converted to pixels with the display density; at a density of 2.0,
                    // that gives 50 px.
                    val topMargin = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 25f, replyRecycler.context.resources.displayMetrics
                    ).toInt()
                    val params = replyRecycler.layoutParams as ViewGroup.MarginLayoutParams
                    params.topMargin = topMargin
                    replyRecycler.layoutParams = params
                    // The page number goes up before the fetch, so from 0 the first request asks
                    // for page 1. replyCurrentPage and grpInsdNo must be non-null.
                    comment.replyCurrentPage = comment.replyCurrentPage!! + 1
                    val pageNumber = comment.replyCurrentPage!!
                    val groupId = comment.grpInsdNo!!
                    holder.fetchReplies(pageNumber, groupId, comment)
                } else if (expandText.text == "답글 접기") {
                    val topMargin = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 0f, replyRecycler.context.resources.displayMetrics
                    ).toInt()
                    val layoutParams = replyRecycler.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.topMargin = topMargin
                    replyRecycler.layoutParams = layoutParams
                    replyContainer.visibility = View.GONE
                    // Setting this label sends the next tap back to the load branch, and resetting
                    // the page to 0 makes that load start again at page 1.
                    expandText.text = "답글 ${comment.replyCnt}개 더보기"
                    comment.replyCurrentPage = 0
                    // Both the adapter's items and the comment's replyList are emptied, so neither
                    // keeps the replies that were loaded.
                    holder.replyAdapter?.apply {
                        items.clear()
                        notifyDataSetChanged()
                    }
                    comment.replyList.clear()
                    val params = HashMap<LoginEventKey, Any>().apply {
                        put(LoginEventKey.SHORT_COMMENT_POSITION, holder.bindingAdapterPosition)
                    }
                    EventBus.getDefault().post(EventMessage(17, params))
                }
            }
        }
    }
}
