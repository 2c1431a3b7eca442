/*
 * Feeds a list of comments to a RecyclerView through ShortCommentViewHolder rows and supports
 * partial redraws keyed by string payloads. The list passed in is the backing data itself:
 * addItems appends to it and reports the inserted range, and every bind reads entries from it by
 * position. Payload binds mostly read the holder's own comment or reply object rather than the
 * list. A status change should therefore be written to that shared object first and then signalled
 * with the matching payload. openSubWeb posts an event and opens a web page in SubWebActivity.
 */
package app.shorts.ui2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import com.dortador.wipoint.activity.SubWebActivity;
import com.dortador.wipoint.data.vo.ShortsDetailVO;
import com.dortador.wipoint.data.vo.UgCommentDataVO;
import com.dortador.wipoint.data.vo.UgReCommentDataVO;

import app.callbacks.BaseWebActivity;
import app.compare.ItemAdapter;
import app.compare.ItemHolder;
import app.res.LayoutRes;
import app.res.StringIds;
import app.sensor.PrefsStore;
import app.util.TextFormatter;

import org.greenrobot.eventbus.EventBus;
import app.event.EventMessage;
import app.camera.ImageUrlBuilder;
import app.util.RandomUtils;

import java.util.ArrayList;
import java.util.List;

public final class CommentAdapter extends ItemAdapter {
    /**
     * Used directly as the adapter's data; its size is the item count and positions index straight
     * into it.
     */
    public final ArrayList<UgCommentDataVO> commentList;
    public final ShortsDetailVO.Data.CtenList ctenList;
    /**
     * Read once from preferences at construction, empty when absent, so a later login change is
     * not seen by this adapter.
     */
    public final String userNo;

    public CommentAdapter(ArrayList<UgCommentDataVO> commentList, ShortsDetailVO.Data.CtenList ctenList, RecyclerView.RecycledViewPool recyclerViewPool) {
        super();
        Intrinsics.checkNotNullParameter(commentList, "commentList");
        Intrinsics.checkNotNullParameter(recyclerViewPool, "viewPool");
        this.commentList = commentList;
        this.ctenList = ctenList;
        this.userNo = PrefsStore.getInstance().getString("USER_NO", "");
        // With stable ids on and getItemId returning the position, an id follows the slot rather
        // than the comment; appends keep existing ids unchanged.
        enableStableIds();
    }

    @Override
    public int getItemCount() {
        return this.commentList.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int i) {
        ShortCommentViewHolder shortCommentViewHolder = (ShortCommentViewHolder) holder;
        // A full bind resets visibility with false and binds with false; the "reload" payload does
        // the same bind but skips the visibility reset.
        shortCommentViewHolder.updateVisibility(false);
        Object item = this.commentList.get(i);
        Intrinsics.checkNotNullExpressionValue(item, "commentList[position]");
        shortCommentViewHolder.bind((UgCommentDataVO) item, false);
    }

    // Payloads: "updateReply", "updateComment", "reload", "fetchReply", "reloadReply".
    @Override
    public void onBindViewHolder(ItemHolder holder, int position, List payloads) {
        ShortCommentViewHolder viewHolder = (ShortCommentViewHolder) holder;
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        // An empty payload list means a plain rebind, handled exactly like the two-argument
        // overload.
        if (payloads.isEmpty()) {
            viewHolder.updateVisibility(false);
            Object item = commentList.get(position);
            Intrinsics.checkNotNullExpressionValue(item, "commentList[position]");
            viewHolder.bind((UgCommentDataVO) item, false);
            return;
        }
        // Each payload is applied in order, so several can arrive together; strings not listed
        // above are ignored.
        for (Object payload : payloads) {
            if (Intrinsics.areEqual(payload, "updateReply")) {
                // Nothing happens for a holder without a reply. The status comes from the holder's
                // replyData, not from commentList, so the caller must update that object before
                // notifying.
                if (viewHolder.hasReply) {
                    String replyStatus = null;
                    UgReCommentDataVO replyData = viewHolder.replyData;
                    if (replyData != null) replyStatus = replyData.getReplyStatus();

                    View itemView = viewHolder.itemView;
                    // "delete" and "blind" replace the text with a fixed string in grey #C5C8CE
                    // and hide the bottom bar. Any other status, including null, shows the
                    // formatted reply text.
                    if (Intrinsics.areEqual(replyStatus, "delete")) {
                        viewHolder.replyContentText.setText(itemView.getContext().getString(StringIds.short_comment_deleted));
                        viewHolder.replyContentText.setTextColor(Color.parseColor("#C5C8CE"));
                        viewHolder.replyBottomLayout.setVisibility(View.GONE);
                    } else if (Intrinsics.areEqual(replyStatus, "blind")) {
                        viewHolder.replyContentText.setText(itemView.getContext().getString(StringIds.short_comment_blind));
                        viewHolder.replyContentText.setTextColor(Color.parseColor("#C5C8CE"));
                        viewHolder.replyBottomLayout.setVisibility(View.GONE);
                    } else {
                        String replyText = null;
                        CharSequence formatted = null;
                        UgReCommentDataVO replyDataAgain = viewHolder.replyData;
                        if (replyDataAgain != null) replyText = replyDataAgain.getReply();
                        // When the reply text is null, formatted stays null and setText(null)
                        // empties the view; the text colour and bottom bar are left as they were.
                        if (replyText != null) {
                            UgReCommentDataVO replyDataForName = viewHolder.replyData;
                            String name = null;
                            if (replyDataForName != null) name = replyDataForName.getAnsObjtrNm();
                            formatted = TextFormatter.format(replyText, name);
                        }
                        viewHolder.replyContentText.setText(formatted);
                    }
                }
            } else if (Intrinsics.areEqual(payload, "updateComment")) {
                // Same rules as the reply branch, applied to the comment's own text, colour and
                // bottom bar through the holder's commentData.
                String commentStatus = null;
                UgCommentDataVO commentData = viewHolder.commentData;
                if (commentData != null) commentStatus = commentData.getCommentStatus();

                View itemView2 = viewHolder.itemView;
                if (Intrinsics.areEqual(commentStatus, "delete")) {
                    viewHolder.contentText.setText(itemView2.getContext().getString(StringIds.short_comment_deleted));
                    viewHolder.contentText.setTextColor(Color.parseColor("#C5C8CE"));
                    viewHolder.bottomLayout.setVisibility(View.GONE);
                } else if (Intrinsics.areEqual(commentStatus, "blind")) {
                    viewHolder.contentText.setText(itemView2.getContext().getString(StringIds.short_comment_blind));
                    viewHolder.contentText.setTextColor(Color.parseColor("#C5C8CE"));
                    viewHolder.bottomLayout.setVisibility(View.GONE);
                } else {
                    String commentText = null;
                    CharSequence formatted = null;
                    UgCommentDataVO commentDataAgain = viewHolder.commentData;
                    if (commentDataAgain != null) commentText = commentDataAgain.getComment();
                    if (commentText != null) {
                        UgCommentDataVO commentDataForName = viewHolder.commentData;
                        String name = null;
                        if (commentDataForName != null) name = commentDataForName.getAnsObjtrNm();
                        formatted = TextFormatter.format(commentText, name);
                    }
                    viewHolder.contentText.setText(formatted);
                }
            } else if (Intrinsics.areEqual(payload, "reload")) {
                // Rebinds from the list without resetting visibility first.
                Object item = commentList.get(position);
                Intrinsics.checkNotNullExpressionValue(item, "commentList[position]");
                viewHolder.bind((UgCommentDataVO) item, false);
            } else if (Intrinsics.areEqual(payload, "fetchReply")) {
                Object item = this.commentList.get(position);
                Intrinsics.checkNotNullExpressionValue(item, "commentList[position]");
                // Same as reload except the second bind argument is true.
                viewHolder.bind((UgCommentDataVO) item, true);
            } else if (Intrinsics.areEqual(payload, "reloadReply")) {
                Object item = this.commentList.get(position);
                Intrinsics.checkNotNullExpressionValue(item, "commentList[position]");
                // Only swaps the holder's comment reference; no view changes, so the new data
                // shows after a later payload or full bind.
                viewHolder.commentData = (UgCommentDataVO) item;
            }
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        Context context = recyclerView.getContext();
        View view = LayoutInflater.from(context).inflate(LayoutRes.comment_item, recyclerView, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new ShortCommentViewHolder(this, view);
    }

    /**
     * The insert starts at the old size; with 10 comments and 5 new ones, positions 10 to 14 are
     * reported. An empty list reports a zero-length range.
     */
    public final void addItems(ArrayList<UgCommentDataVO> newItems) {
        Intrinsics.checkNotNullParameter(newItems, "newItems");
        ArrayList<UgCommentDataVO> items = this.commentList;
        int size = items.size();
        items.addAll(newItems);
        int newSize = newItems.size();
        notifyItemRangeInserted(size, newSize);
    }

    public final void openSubWeb(Context context) {
        // The event is posted on the default EventBus before the page opens, so subscribers run
        // even if the launch then fails.
        EventBus.getDefault().post(new EventMessage(19, 0));
        String path = RandomUtils.getPath(22);
        String link = ImageUrlBuilder.buildUrl(path);
        try {
            Intent intent = new Intent(context, SubWebActivity.class);
            intent.putExtra("INTENT_URL_LINK", link);
            // NEW_TASK lets a context that is not an activity start the page.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The cast to BaseWebActivity runs after startActivity, so a context of another type
            // still opens the page and the ClassCastException is only printed by the catch.
            context.startActivity(intent);
            ((BaseWebActivity) context).overridePendingTransition(0, 0);
        } catch (Exception e) {
            e.getMessage();
            System.out.print(e.getMessage());
        }
    }
}
