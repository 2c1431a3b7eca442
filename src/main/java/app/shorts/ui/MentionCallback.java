/*
 * Retrofit callback shared by three fragment requests, chosen by mode. Mode 0 receives a page of
 * mention users, appends those not already listed to mentionAdapter and shows or hides
 * mentionLayout to match. Mode 1 and every other mode check a CmmnResponseVO success flag. On
 * success, mode 1 reloads comments by ancmId and the other modes reload replies by replyAncmId; on
 * failure, they call resetEditState(). Mode 0 clears isMentionLoading after either a response or a
 * failure.
 */
package app.shorts.ui;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;
import com.dortador.wipoint.data.vo.CmmnResponseVO;
import com.dortador.wipoint.data.vo.MentionDataVO;
import com.dortador.wipoint.data.vo.SelMentUserListDataVO;
import com.dortador.wipoint.data.vo.SelMentUserListVO;

import app.shorts.ui2.ShortMentionAdapter;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import retrofit2.Call;
import retrofit2.Callback;

public final class MentionCallback<T> implements Callback<T> {

    /**
     * 0 is the mention lookup, 1 reloads comments, and any other value reloads replies.
     */
    public final int mode;
    public final ShortCommentFragment fragment;

    public MentionCallback(ShortCommentFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                // The HTTP status is not checked here; a non-2xx response has a null body and
                // takes the empty branch.
                MentionDataVO mentionDataVO = (MentionDataVO) response.body();
                SelMentUserListVO data = mentionDataVO != null ? mentionDataVO.getData() : null;
                Collection selMentUserList = data != null ? data.getSelMentUserList() : null;
                if (selMentUserList == null || selMentUserList.isEmpty()) {
                    // An empty or missing user list sets wasScrolled without touching the adapter,
                    // so items from earlier pages stay listed.
                    fragment.wasScrolled = true;
                } else {
                    View view = fragment.mentionLayout;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mentionLayout");
                        throw null;
                    }
                    view.setVisibility(View.VISIBLE);
                    SelMentUserListVO data2 = mentionDataVO != null ? mentionDataVO.getData() : null;
                    Iterable selMentUserList2 = data2 != null ? data2.getSelMentUserList() : null;
                    Intrinsics.checkNotNull(selMentUserList2);
                    ShortMentionAdapter adapter = fragment.mentionAdapter;
                    adapter.getClass();
                    ArrayList existingItems = adapter.items;
                    // size is read before new users are appended, so notifyItemRangeInserted receives the
                    // start position of the added block. For example, 5 existing users and 3 new
                    // ones give (5, 3).
                    int size = existingItems.size();
                    ArrayList newItems = new ArrayList();
                    // keep only users whose member number is not already listed
                    for (Object obj : selMentUserList2) {
                        SelMentUserListDataVO newUser = (SelMentUserListDataVO) obj;
                        boolean isNew = true;
                        // Duplicates are matched by getMbMngNo() only against items already in the
                        // adapter, so two users with the same number in one response are both
                        // added.
                        if (!existingItems.isEmpty()) {
                            Iterator iterator = existingItems.iterator();
                            while (iterator.hasNext()) {
                                if (Intrinsics.areEqual(((SelMentUserListDataVO) iterator.next()).getMbMngNo(), newUser.getMbMngNo())) {
                                    isNew = false;
                                    break;
                                }
                            }
                        }
                        if (isNew) {
                            newItems.add(obj);
                        }
                    }
                    // If every incoming user was already listed, nothing is appended and no
                    // notification is sent. For example, 3 incoming users with 2 already present
                    // append 1 user and notify (size, 1).
                    if (!newItems.isEmpty()) {
                        existingItems.addAll(newItems);
                        adapter.notifyItemRangeInserted(size, newItems.size());
                    }
                }
                // This runs whether or not users were added, so the layout is hidden whenever
                // mentionAdapter.getItemCount() reports 0.
                if (fragment.mentionAdapter.getItemCount() == 0) {
                    View view = fragment.mentionLayout;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mentionLayout");
                        throw null;
                    }
                    view.setVisibility(View.GONE);
                }
                // Cleared on both the empty and the non-empty branch, once the view updates are
                // done.
                fragment.isMentionLoading = false;
                break;
            case 1:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.isSuccessful()) {
                    CmmnResponseVO cmmnVO = (CmmnResponseVO) response.body();
                    if (cmmnVO != null ? Intrinsics.areEqual(cmmnVO.getSuccess(), Boolean.TRUE) : false) {
                        // On success, comments are reloaded for the current ancmId. A failed HTTP
                        // status or a false success flag resets the edit state instead.
                        fragment.loadCommentsByAncmId(fragment.ancmId);
                        return;
                    } else {
                        fragment.resetEditState();
                        return;
                    }
                } else {
                    fragment.resetEditState();
                    return;
                }
            default:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.isSuccessful()) {
                    CmmnResponseVO cmmnVO2 = (CmmnResponseVO) response.body();
                    if (cmmnVO2 != null ? Intrinsics.areEqual(cmmnVO2.getSuccess(), Boolean.TRUE) : false) {
                        // The reply path reloads by replyAncmId instead of ancmId.
                        fragment.loadReplies(fragment.replyAncmId);
                        return;
                    } else {
                        fragment.resetEditState();
                        return;
                    }
                } else {
                    fragment.resetEditState();
                    return;
                }
        }
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                // In mode 0 a transport error is handled like an empty page: loading ends and
                // wasScrolled is set.
                fragment.isMentionLoading = false;
                fragment.wasScrolled = true;
                break;
            case 1:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                // Modes 1 and above only reset the edit state on failure, and no list is reloaded.
                fragment.resetEditState();
                break;
            default:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                fragment.resetEditState();
                break;
        }
    }
}
