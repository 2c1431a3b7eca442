/*
 * Merges a fetched page of replies into a comment's reply list and updates the row's expand label.
 * New replies are those whose ancmId is not yet in the item's reply list. They go to the holder's
 * reply adapter, if there is one, and to the item's list in the same order. An empty page, or any
 * page of other than ten entries, marks all replies loaded; a full page may show a label counting
 * the rest. The item's fetching flag is cleared on failure and, after any response, in a finally
 * block.
 */
package app.shorts.ui2;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;
import com.dortador.wipoint.data.vo.ShrtfCtenDtl;
import com.dortador.wipoint.data.vo.UgCommentDataVO;
import com.dortador.wipoint.data.vo.UgReCommentDataVO;
import com.dortador.wipoint.data.vo.UgReCommentVO;
import com.dortador.wipoint.data.vo.UgReplyCommentListVO;

import java.util.ArrayList;
import java.util.Iterator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ReplyListCallback<T> implements Callback<T> {
    public final ShortCommentViewHolder holder;
    public final UgCommentDataVO item;
    /**
     * Only the value 1 enables the single-reply check near the end of onResponse.
     */
    public final int requestType;
    public final CommentAdapter adapter;

    public  ReplyListCallback(int requestType, ShortCommentViewHolder shortCommentViewHolder, CommentAdapter commentAdapter, UgCommentDataVO ugCommentDataVO) {
        this.requestType = requestType;
        this.holder = shortCommentViewHolder;
        this.item = ugCommentDataVO;
        this.adapter = commentAdapter;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call"); Intrinsics.checkNotNullParameter(t, "t");
        this.item.setReplyFetching(false);
    }

    @Override
    public final void onResponse(Call call, Response networkResponse) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(networkResponse, "response");
        // A null body skips all processing; only the finally block still runs.
        UgReCommentVO ugReCommentVO = (UgReCommentVO) networkResponse.body();
        try {
            if (ugReCommentVO != null) {
                UgReplyCommentListVO data = ugReCommentVO.getData();
                ArrayList<UgReCommentDataVO> commentList = data != null ? data.getCommentList() : null;
                // An empty or missing list is treated as the end: the item is marked fully loaded
                // and the collapse text is shown.
                if (commentList == null || commentList.isEmpty()) {
                    this.item.setReplyAllLoaded(true);
                    this.holder.expandText.setText("답글 접기");
                } else {
                    String string = "답글 접기";
                    // keep only replies that are not in the list yet
                    ArrayList<UgReCommentDataVO> arrayList = new ArrayList<>();
                    Iterator<UgReCommentDataVO> iterator = commentList.iterator();
                    while (iterator.hasNext()) {
                        UgReCommentDataVO ugReCommentDataVO = iterator.next();
                        // Each incoming reply is compared against every stored reply by ancmId.
                        // areEqual also matches two null ids, so those count as duplicates.
                        ArrayList<UgReCommentDataVO> replyList = this.item.getReplyList();
                        boolean exists = false;
                        Iterator<UgReCommentDataVO> replyIterator = replyList.iterator();
                        while (replyIterator.hasNext()) {
                            if (Intrinsics.areEqual(replyIterator.next().getAncmId(), ugReCommentDataVO.getAncmId())) {
                                exists = true;
                                break;
                            }
                        }
                        if (!exists) {
                            arrayList.add(ugReCommentDataVO);
                        }
                    }
                    ShortReplyAdapter replyAdapter = this.holder.replyAdapter;
                    if (replyAdapter != null) {
                        replyAdapter.addNewItems(arrayList);
                    }
                    // Only the filtered replies are stored, so fetching the same page again adds
                    // nothing.
                    this.item.getReplyList().addAll(arrayList);
                    // Example: a page of 7 marks all loaded. A page of exactly 10 leaves loading
                    // open and may show the remaining count.
                    if (commentList.size() != 10) {
                        this.item.setReplyAllLoaded(true);
                    } else {
                        this.item.isExpand();
                        String replyCnt = this.item.getReplyCnt();
                        int totalCnt = 0;
                        if (replyCnt != null) {
                            // A null or non-numeric reply count becomes 0, which keeps the
                            // collapse text.
                            Integer parsed = kotlin.text.StringsKt.toIntOrNull(replyCnt);
                            if (parsed != null) {
                                totalCnt = parsed;
                            }
                        }
                        // Example: replyCnt "25" with 20 stored replies gives remaining 5 and a
                        // label built around 5. With 25 or more stored, the collapse text stays.
                        int remaining = totalCnt - this.item.getReplyList().size();
                        if (this.item.getReplyList().size() < totalCnt) {
                            string = "답글 " + remaining + "개 더보기";
                        }
                    }
                    this.holder.expandText.setText(string);
                    // a single reply from the content's member hides the expand row
                    if (this.requestType == 1 && commentList.size() == 1) {
                        // Compares the content's mbMngNo with the only reply's mbMngNo. On a
                        // match, the expand row is hidden and the item's more flag is turned off.
                        ShrtfCtenDtl shrtfCtenDtl = this.adapter.ctenList.getShrtfCtenDtl();
                        if (Intrinsics.areEqual(shrtfCtenDtl != null ? shrtfCtenDtl.getMbMngNo() : null, commentList.get(0).getMbMngNo())) {
                            this.holder.expandLayout.setVisibility(View.GONE);
                            this.item.setMore(false);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // failures are ignored; the fetching flag is reset below
        } finally {
            // Runs after success, an empty page, a null body or a caught exception, so the
            // fetching flag never stays set from this response.
            this.item.setReplyFetching(false);
        }
    }
}
