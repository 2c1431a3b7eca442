/*
 * Merges the comments returned by a comment request into a ShortCommentFragment's list, adapter
 * and views. The kind given at construction picks one of two merge routines. Kind 0 replaces a
 * matching comment or prepends new ones and scrolls to the top. Any other kind first scrolls to
 * the fragment's editingPosition and, with a parentId, swaps in the returned comment while keeping
 * its loaded replies. Both routines rewrite the count label from the first returned item, and once
 * the inner try is reached they end with resetEditState on the owner. A failed call only clears
 * the owner's isLoading flag.
 */
package app.shorts.ui;

import android.view.View;
import android.widget.TextView;

import app.shorts.ui2.CommentAdapter;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;
import com.dortador.wipoint.data.vo.UgCommentDataVO;
import com.dortador.wipoint.data.vo.UgCommentListVO;
import com.dortador.wipoint.data.vo.UgCommentVO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Both branches cast response.body() to UgCommentVO, so this callback must be attached to calls
 * whose body has that type.
 */
public final class CommentCallback<T> implements Callback<T> {
    /**
     * Fragment whose comments list, adapter, views and edit state are read and changed by every
     * merge.
     */
    public final ShortCommentFragment owner;
    /**
     * Selects the merge routine in onResponse: 0 for the replace-or-prepend flow, any other value
     * for the reply-keeping flow. onFailure treats both alike.
     */
    public final int kind;
    /**
     * A non-empty value means the response carries an updated existing comment to replace by
     * ancmId, and an empty value means the comments are new. Both branches call length() on it, so
     * it must not be null.
     */
    public final String parentId;

    /**
     * The arguments come in the order owner, parentId, kind, which differs from the field order.
     */
    public CommentCallback(ShortCommentFragment owner, String parentId, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.parentId = parentId;
    }

    @Override // network.NetworkCallback
    public void onResponse(Call call, Response response) {
        // Wraps both branches so that anything thrown before or after the inner try/catch is
        // passed on unchanged through rethrow.
        try {
            int i = this.kind;
            String parentId = this.parentId;
            ShortCommentFragment shortCommentFragment = this.owner;
            // Case 0 chooses its merge path in this order: a non-empty replyAncmId on the
            // fragment wins, then a non-empty parentId, and otherwise new comments are inserted at
            // the top.
            switch (i) {
                case 0:
                    // These checks run before the inner try, so a null call or response throws
                    // without calling resetEditState.
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(response, "response");
                    // Retrofit's body() is null for an unsuccessful response, so that case skips
                    // the merge and only resets the edit state.
                    UgCommentVO ugCommentVO = (UgCommentVO) response.body();
                    if (ugCommentVO != null) {
                        try {
                            UgCommentListVO data = ugCommentVO.getData();
                            // A missing data object or a null list leaves the views unchanged
                            // apart from resetEditState.
                            ArrayList<UgCommentDataVO> commentList = data != null ? data.getCommentList() : null;
                            if (commentList != null) {
                                // The counter is rewritten only when at least one comment came
                                // back, so an empty list keeps the old count on screen.
                                if (!commentList.isEmpty()) {
                                    TextView textView = shortCommentFragment.commentCountText;
                                    // If Intrinsics.throwUninitializedPropertyAccessException returns, throw null raises a NullPointerException.
                                    // The catch(Exception) below absorbs it after resetEditState,
                                    // so a missing view ends the merge quietly.
                                    if (textView == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("commentCountText");
                                        throw null;
                                    }
                                    UgCommentDataVO ugCommentDataVO = (UgCommentDataVO) CollectionsKt.firstOrNull(commentList);
                                    Integer num2;
                                    // Only the first returned item's total is shown. For example,
                                    // a first item with totalAncmCnt 12 shows "12". A null first
                                    // item or null count passes null, which a TextView shows as
                                    // empty text.
                                    textView.setText((ugCommentDataVO == null || (num2 = ugCommentDataVO.getTotalAncmCnt()) == null) ? null : num2.toString());
                                    shortCommentFragment.updateCommentCountColor();
                                }
                                String replyParentId = shortCommentFragment.replyAncmId;
                                // z is true when replyAncmId is null or empty. Only a non-empty
                                // value takes the in-place replace path with a single-row change.
                                boolean z = replyParentId == null || replyParentId.length() == 0;
                                // Lookups and in-place replacements below work on the fragment's
                                // comments list, while the prepend path adds through the adapter's
                                // commentList.
                                ArrayList arrayList = shortCommentFragment.comments;
                                if (!z) {
                                    // Linear search: for each returned comment, i2 becomes the
                                    // index of the first stored entry with an equal ancmId, or -1
                                    // when none matches. Intrinsics.areEqual counts two null ids
                                    // as equal. With 5 returned and 40 stored comments, this is at
                                    // most 200 comparisons.
                                    for (UgCommentDataVO ugCommentDataVO2 : commentList) {
                                        Iterator it = arrayList.iterator();
                                        int i2 = 0;
                                        while (true) {
                                            if (!it.hasNext()) {
                                                i2 = -1;
                                                break;
                                            } else if (Intrinsics.areEqual(((UgCommentDataVO) it.next()).getAncmId(), ugCommentDataVO2.getAncmId())) {
                                                break;
                                            } else {
                                                i2++;
                                            }
                                        }
                                        if (i2 != -1) {
                                            // The stored entry is overwritten at the same index,
                                            // so the list length and the other rows' positions do
                                            // not change.
                                            arrayList.set(i2, ugCommentDataVO2);
                                            CommentAdapter commentListAdapter = shortCommentFragment.commentAdapter;
                                            if (commentListAdapter == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("commentAdapter");
                                                throw null;
                                            }
                                            // The "fetchReply" payload is handed to the adapter's
                                            // bind for row i2 alone, instead of rebinding every
                                            // row.
                                            commentListAdapter.notifyItemChanged(i2, "fetchReply");
                                            // Only the first matching comment is replaced.
                                            break;
                                        }
                                    }
                                } else if (parentId.length() > 0) {
                                    // With no replyAncmId but a non-empty parentId, the matching
                                    // comment is replaced in the same way. The whole adapter is
                                    // then refreshed instead of one row.
                                    for (UgCommentDataVO ugCommentDataVO3 : commentList) {
                                        Iterator it2 = arrayList.iterator();
                                        int i3 = 0;
                                        while (true) {
                                            if (!it2.hasNext()) {
                                                i3 = -1;
                                                break;
                                            } else if (Intrinsics.areEqual(((UgCommentDataVO) it2.next()).getAncmId(), ugCommentDataVO3.getAncmId())) {
                                                break;
                                            } else {
                                                i3++;
                                            }
                                        }
                                        if (i3 != -1) {
                                            arrayList.set(i3, ugCommentDataVO3);
                                            CommentAdapter commentListAdapter2 = shortCommentFragment.commentAdapter;
                                            if (commentListAdapter2 == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("commentAdapter");
                                                throw null;
                                            }
                                            commentListAdapter2.refresh();
                                            // Stops after the first returned comment that matched,
                                            // so any later returned comments are ignored on this
                                            // path.
                                            break;
                                        }
                                    }
                                } else {
                                    // Reached when both replyAncmId and parentId are empty. Each
                                    // returned comment goes to index 0 in turn, so an incoming [A,
                                    // B] with neither present ends up ordered B, A at the top.
                                    for (UgCommentDataVO ugCommentDataVO4 : commentList) {
                                        // Only comments not yet in the list are added.
                                        boolean exists = false;
                                        // With an empty stored list nothing can match, so every
                                        // returned comment counts as new.
                                        if (!arrayList.isEmpty()) {
                                            Iterator it3 = arrayList.iterator();
                                            while (it3.hasNext()) {
                                                if (Intrinsics.areEqual(((UgCommentDataVO) it3.next()).getAncmId(), ugCommentDataVO4.getAncmId())) {
                                                    exists = true;
                                                    break;
                                                }
                                            }
                                        }
                                        if (!exists) {
                                            View view = shortCommentFragment.emptyLayout;
                                            if (view == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("emptyLayout");
                                                throw null;
                                            }
                                            // 0 is View.VISIBLE. The first insert swaps the empty
                                            // placeholder for the recycler, and later inserts find
                                            // both views already in that state and change nothing.
                                            if (view.getVisibility() == 0) {
                                                View view2 = shortCommentFragment.emptyLayout;
                                                if (view2 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("emptyLayout");
                                                    throw null;
                                                }
                                                view2.setVisibility(View.GONE);
                                            }
                                            View view3 = shortCommentFragment.recyclerView;
                                            if (view3 == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                                                throw null;
                                            }
                                            if (view3.getVisibility() != 0) {
                                                View view4 = shortCommentFragment.recyclerView;
                                                if (view4 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                                                    throw null;
                                                }
                                                view4.setVisibility(View.VISIBLE);
                                            }
                                            CommentAdapter commentAdapter = shortCommentFragment.commentAdapter;
                                            if (commentAdapter == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("commentAdapter");
                                                throw null;
                                            }
                                            // Fails before the item is stored if it is null, and
                                            // the surrounding catch then resets the edit state.
                                            Intrinsics.checkNotNullParameter(ugCommentDataVO4, "newItem");
                                            commentAdapter.commentList.add(0, ugCommentDataVO4);
                                            // The refresh and the scroll to position 0 run after
                                            // every single insert, so three new comments cause
                                            // three refreshes and three scrolls.
                                            commentAdapter.refresh();
                                            shortCommentFragment.scrollToPosition(0);
                                        }
                                    }
                                }
                            }
                        } catch (Exception unused) {
                            // The merge stops at the first Exception, and any inserts or
                            // replacements made before it stay in place.
                            shortCommentFragment.resetEditState();
                            return;
                        } catch (Throwable th) {
                            // A Throwable that is not an Exception still resets the edit state
                            // first and is then passed on to the outer catch.
                            shortCommentFragment.resetEditState();
                            throw th;
                        }
                    }
                    // Normal end of kind 0, also reached directly when the body is null.
                    shortCommentFragment.resetEditState();
                    return;
                // Covers every kind except 0. The null checks, count update and catch handling
                // match case 0, but the merge logic differs.
                default:
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(response, "response");
                    UgCommentVO ugCommentVO2 = (UgCommentVO) response.body();
                    if (ugCommentVO2 != null) {
                        try {
                            UgCommentListVO data2 = ugCommentVO2.getData();
                            ArrayList<UgCommentDataVO> commentList2 = data2 != null ? data2.getCommentList() : null;
                            if (commentList2 != null) {
                                if (!commentList2.isEmpty()) {
                                    TextView textView2 = shortCommentFragment.commentCountText;
                                    if (textView2 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("commentCountText");
                                        throw null;
                                    }
                                    UgCommentDataVO ugCommentDataVO5 = (UgCommentDataVO) CollectionsKt.firstOrNull(commentList2);
                                    Integer num;
                                    textView2.setText((ugCommentDataVO5 == null || (num = ugCommentDataVO5.getTotalAncmCnt()) == null) ? null : num.toString());
                                    shortCommentFragment.updateCommentCountColor();
                                }
                                // Runs before the merge and whenever the list is non-null, even
                                // when it is empty, using editingPosition as it is when the
                                // response arrives.
                                shortCommentFragment.scrollToPosition(shortCommentFragment.editingPosition);
                                // There is no replyAncmId check here: parentId alone chooses
                                // between the replace path and the prepend path.
                                boolean z2 = parentId.length() > 0;
                                ArrayList arrayList2 = shortCommentFragment.comments;
                                if (z2) {
                                    for (UgCommentDataVO ugCommentDataVO6 : commentList2) {
                                        Iterator it5 = arrayList2.iterator();
                                        int i4 = 0;
                                        while (true) {
                                            if (!it5.hasNext()) {
                                                i4 = -1;
                                                break;
                                            } else if (Intrinsics.areEqual(((UgCommentDataVO) it5.next()).getAncmId(), ugCommentDataVO6.getAncmId())) {
                                                break;
                                            } else {
                                                i4++;
                                            }
                                        }
                                        if (i4 != -1) {
                                            // The returned comment replaces the stored one but is
                                            // marked expanded. If the stored comment already had
                                            // replies, they are copied onto the new item and its
                                            // more flag is cleared. For example, a stored item
                                            // with 3 replies gives the new item those 3 replies
                                            // and more=false, while a stored item with none leaves
                                            // the new item's own replies and more value as
                                            // received.
                                            ugCommentDataVO6.setExpand(true);
                                            Collection replyList = ((UgCommentDataVO) arrayList2.get(i4)).getReplyList();
                                            if (replyList != null && !replyList.isEmpty()) {
                                                ugCommentDataVO6.setReplyList(((UgCommentDataVO) arrayList2.get(i4)).getReplyList());
                                                ugCommentDataVO6.setMore(false);
                                            }
                                            arrayList2.set(i4, ugCommentDataVO6);
                                            CommentAdapter commentListAdapter3 = shortCommentFragment.commentAdapter;
                                            if (commentListAdapter3 == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("commentAdapter");
                                                throw null;
                                            }
                                            commentListAdapter3.notifyItemChanged(i4, "fetchReply");
                                            break;
                                        }
                                    }
                                } else {
                                    // Same duplicate-skipping prepend as case 0, but with no
                                    // scroll after each insert, because the scroll to
                                    // editingPosition has already run.
                                    for (UgCommentDataVO ugCommentDataVO7 : commentList2) {
                                        boolean exists = false;
                                        if (!arrayList2.isEmpty()) {
                                            Iterator it6 = arrayList2.iterator();
                                            while (it6.hasNext()) {
                                                if (Intrinsics.areEqual(((UgCommentDataVO) it6.next()).getAncmId(), ugCommentDataVO7.getAncmId())) {
                                                    exists = true;
                                                    break;
                                                }
                                            }
                                        }
                                        if (!exists) {
                                            View view5 = shortCommentFragment.emptyLayout;
                                            if (view5 == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("emptyLayout");
                                                throw null;
                                            }
                                            // Unlike case 0, the recycler is made visible only
                                            // here, when the empty layout was showing. If the
                                            // empty layout is already hidden, the recycler's
                                            // visibility is left as it is.
                                            if (view5.getVisibility() == 0) {
                                                View view6 = shortCommentFragment.emptyLayout;
                                                if (view6 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("emptyLayout");
                                                    throw null;
                                                }
                                                view6.setVisibility(View.GONE);
                                                View view7 = shortCommentFragment.recyclerView;
                                                if (view7 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                                                    throw null;
                                                }
                                                view7.setVisibility(View.VISIBLE);
                                            }
                                            CommentAdapter commentAdapter2 = shortCommentFragment.commentAdapter;
                                            if (commentAdapter2 == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("commentAdapter");
                                                throw null;
                                            }
                                            Intrinsics.checkNotNullParameter(ugCommentDataVO7, "newItem");
                                            commentAdapter2.commentList.add(0, ugCommentDataVO7);
                                            commentAdapter2.refresh();
                                        }
                                    }
                                }
                            }
                        } catch (Exception unused2) {
                            shortCommentFragment.resetEditState();
                            return;
                        } catch (Throwable th2) {
                            shortCommentFragment.resetEditState();
                            throw th2;
                        }
                    }
                    shortCommentFragment.resetEditState();
                    return;
            }
        } catch (Throwable th5) {
            // The outer catch adds no cleanup of its own, so a failure before the inner try
            // reaches the caller without resetEditState.
            throw rethrow(th5);
        }
    }

    @Override // network.NetworkCallback
    public void onFailure(Call call, Throwable t) {
        // Both kinds behave alike: they clear the owner's isLoading flag and, unlike onResponse,
        // do not call resetEditState.
        int i = this.kind;
        ShortCommentFragment shortCommentFragment = this.owner;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(call, "call"); Intrinsics.checkNotNullParameter(t, "t");
                shortCommentFragment.isLoading = false;
                return;
            default:
                Intrinsics.checkNotNullParameter(call, "call"); Intrinsics.checkNotNullParameter(t, "t");
                shortCommentFragment.isLoading = false;
                return;
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged and
        // the method never actually returns.
        throw (T) thrown;
    }
}
