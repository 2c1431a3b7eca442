/*
 * Retrofit callback that merges one page of comments into the fragment's comment list. While
 * isCommentEnabled is false, the next response with a body writes the total count into
 * commentCountText and sets that flag, so later pages leave the count alone. Non-empty pages are
 * appended to commentAdapter, and an empty page may switch to the empty layout. isLoading is
 * cleared on every path, including failures and swallowed exceptions.
 */
package app.shorts.ui;

import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import com.dortador.wipoint.data.vo.UgCommentDataVO;
import com.dortador.wipoint.data.vo.UgCommentListVO;
import com.dortador.wipoint.data.vo.UgCommentVO;

import app.shorts.ui2.CommentAdapter;

import retrofit2.Response;

import java.util.ArrayList;
import retrofit2.Call;
import retrofit2.Callback;

public final class CommentListCallback<T> implements Callback<T> {

    public final ShortCommentFragment fragment;
    /**
     * Only mode 1 shows the empty layout for an empty page; other modes only set isReplyMode.
     */
    public final int mode;

    public CommentListCallback(ShortCommentFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // body() is null for a non-2xx response, so such a response goes straight to the finally
        // block.
        UgCommentVO body = (UgCommentVO) response.body();
        ShortCommentFragment fragment = this.fragment;
        try {
            if (body != null) {
                UgCommentListVO dataVO = body.getData();
                ArrayList<UgCommentDataVO> list = dataVO != null ? dataVO.getCommentList() : null;
                if (!fragment.isCommentEnabled) {
                    TextView textView = fragment.commentCountText;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("commentCountText");
                        throw null;
                    }
                    UgCommentListVO dataVO2 = body.getData();
                    ArrayList<UgCommentDataVO> commentList = dataVO2 != null ? dataVO2.getCommentList() : null;
                    UgCommentDataVO first = commentList != null ? (UgCommentDataVO) kotlin.collections.CollectionsKt.firstOrNull(commentList) : null;
                    Integer totalAncmCnt = first != null ? first.getTotalAncmCnt() : null;
                    // A missing list, first item or totalAncmCnt shows "0". For example, a first
                    // item with totalAncmCnt 37 shows "37".
                    String str = "0";
                    if (totalAncmCnt != null) {
                        str = totalAncmCnt.toString();
                    }
                    textView.setText(str);
                    fragment.updateCommentCountColor();
                    fragment.isCommentEnabled = true;
                }
                boolean isEmpty = list == null || list.isEmpty();
                if (!isEmpty) {
                    CommentAdapter commentAdapter = fragment.commentAdapter;
                    if (commentAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("commentAdapter");
                        throw null;
                    }
                    commentAdapter.addItems(list);
                    // A page of exactly 10 items leaves isReplyMode as it was. A page of 7 items
                    // is appended and sets it to true, and an empty page sets it too.
                    if (list.size() != 10) {
                        fragment.isReplyMode = true;
                    }
                } else {
                    if (this.mode == 1) {
                        View view = fragment.emptyLayout;
                        if (view == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("emptyLayout");
                            throw null;
                        }
                        view.setVisibility(View.VISIBLE);
                        View view2 = fragment.recyclerView;
                        if (view2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                            throw null;
                        }
                        view2.setVisibility(View.GONE);
                    }
                    fragment.isReplyMode = true;
                }
            }
        } catch (Exception unused) {
        } finally {
            // The uninitialized-view exceptions thrown above are RuntimeExceptions, so the catch
            // swallows them as well, and this line still runs after any response.
            fragment.isLoading = false;
        }
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call"); Intrinsics.checkNotNullParameter(t, "t");
        // A failed call changes nothing else: the list and isReplyMode keep their values.
        fragment.isLoading = false;
    }
}
