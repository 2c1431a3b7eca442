/*
 * Applies a shorts detail response to a ShortsPlayFragment. When the response body holds a
 * non-empty content list, it copies the new comment count into the fragment's current item and
 * then replaces that item with the list's first entry. It then rebuilds the goods adapter, fills
 * the title and body text, posts an expand-icon recheck and installs the hold listeners. The
 * fragment's isRequestInFlight flag is cleared after the try block, in its catch, and in
 * onFailure, so another request can start.
 */
package app.shorts.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsLogger;
import app.shorts.ui2.ShortGoodsAdapter;

import kotlin.jvm.internal.Intrinsics;
import com.dortador.wipoint.data.vo.CtenTagPdList;
import com.dortador.wipoint.data.vo.ShortsDetailVO;
import com.dortador.wipoint.data.vo.ShrtfCtenDtl;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

/**
 * The type parameter is not used for reading: the body is cast to ShortsDetailVO before the try
 * block, so a call with another body type throws a ClassCastException out of onResponse.
 */
public final class DetailCallback<T> implements Callback<T> {
    public final ShortsPlayFragment fragment;

    public DetailCallback(ShortsPlayFragment shortsPlayFragment) {
        this.fragment = shortsPlayFragment;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // A null body, as from an error response, skips every view update; the flag is still
        // cleared at the end of the try block.
        ShortsDetailVO shortsDetailVO = (ShortsDetailVO) response.body();
        ShortsPlayFragment fragment = this.fragment;
        try {
            if (shortsDetailVO != null && shortsDetailVO.getData() != null) {
                ShortsDetailVO.Data data = shortsDetailVO.getData();
                String title = null;
                if ((data != null ? data.getCtenList() : null) != null) {
                    ShortsDetailVO.Data listData = shortsDetailVO.getData();
                    ArrayList<ShortsDetailVO.Data.CtenList> ctenList = listData != null ? listData.getCtenList() : null;
                    int size = ctenList != null ? ctenList.size() : 0;
                    // An empty list also skips all updates, so the fragment keeps its previous
                    // item and text.
                    if (size > 0) {
                        // Carry the refreshed comment count over to the current item
                        ShortsDetailVO.Data.CtenList current = fragment.shortsData;
                        ShrtfCtenDtl currentDetail = current != null ? current.getShrtfCtenDtl() : null;
                        if (currentDetail != null) {
                            ShortsDetailVO.Data countData = shortsDetailVO.getData();
                            ArrayList<ShortsDetailVO.Data.CtenList> countList = countData != null ? countData.getCtenList() : null;
                            ShortsDetailVO.Data.CtenList first = countList != null ? countList.get(0) : null;
                            ShrtfCtenDtl firstDetail = first != null ? first.getShrtfCtenDtl() : null;
                            // The count is written into the old item before shortsData is replaced
                            // below, so the old object keeps the fresh count. A missing detail on
                            // the new entry sets the count to null.
                            currentDetail.setAncmCnt(firstDetail != null ? firstDetail.getAncmCnt() : null);
                        }
                        TextView chatCountText = fragment.chatCountText;
                        if (chatCountText != null) {
                            ShortsDetailVO.Data.CtenList shown = fragment.shortsData;
                            ShrtfCtenDtl shownDetail = shown != null ? shown.getShrtfCtenDtl() : null;
                            // This reads the count back from shortsData, which is still the old
                            // item that was just updated, so the text shows the refreshed value.
                            chatCountText.setText(ShortsPlayFragment.formatCount(shownDetail != null ? shownDetail.getAncmCnt() : null, 3));
                        }
                        ShortsDetailVO.Data newData = shortsDetailVO.getData();
                        ArrayList<ShortsDetailVO.Data.CtenList> newList = newData != null ? newData.getCtenList() : null;
                        ShortsDetailVO.Data.CtenList selected = newList != null ? newList.get(0) : null;
                        // From here on, every field read from shortsData comes from the new first
                        // entry.
                        fragment.shortsData = selected;
                        ArrayList<CtenTagPdList> ctenTagPdList = selected != null ? selected.getCtenTagPdList() : null;
                        // A null goods list throws a NullPointerException. The catch below
                        // swallows it, so the adapter, title, text and listeners stay unchanged.
                        Intrinsics.checkNotNull(ctenTagPdList);
                        ShortGoodsAdapter shortGoodsAdapter = new ShortGoodsAdapter(fragment, ctenTagPdList);
                        RecyclerView recyclerView = fragment.goodsRecylerView;
                        if (recyclerView == null) {
                            // An unset goodsRecylerView throws here, and the catch below swallows
                            // that as well.
                            Intrinsics.throwUninitializedPropertyAccessException("goodsRecylerView");
                            throw null;
                        }
                        recyclerView.setAdapter(shortGoodsAdapter);
                        ShortsDetailVO.Data.CtenList shortsData = fragment.shortsData;
                        ShrtfCtenDtl detail = shortsData != null ? shortsData.getShrtfCtenDtl() : null;
                        // The same body text is written into both the short and the long text
                        // view.
                        String cn = detail != null ? detail.getCn() : null;
                        TextView titleText = fragment.titleText;
                        if (titleText != null) {
                            ShortsDetailVO.Data.CtenList titleData = fragment.shortsData;
                            if (titleData != null) {
                                ShrtfCtenDtl titleDetail = titleData.getShrtfCtenDtl();
                                if (titleDetail != null) {
                                    // title stays null if the item or its detail is missing, and
                                    // that null is passed to AnalyticsLogger.toText.
                                    title = titleDetail.getCtenSj();
                                }
                            }
                            titleText.setText(AnalyticsLogger.toText(title));
                        }
                        TextView contentsText = fragment.contentsText;
                        if (contentsText != null) {
                            contentsText.setText(AnalyticsLogger.toText(cn));
                        }
                        TextView longContentsText = fragment.longContentsText;
                        if (longContentsText != null) {
                            longContentsText.setText(AnalyticsLogger.toText(cn));
                        }
                        View contentsView = fragment.contentsText;
                        if (contentsView != null) {
                            // Posting defers the check until the view has been laid out, when
                            // getLayout can be non-null. Id 13 reaches VisibilityTask's default
                            // branch, which shows the expand icon when the text is ellipsized.
                            contentsView.post(new VisibilityTask(fragment, 13));
                        }
                        // The hold listeners are set only after the new content is in place, and
                        // only on the non-empty path.
                        fragment.setupHoldListeners();
                    }
                }
            }
            fragment.isRequestInFlight = false;
        } catch (Exception e) {
            // Any exception ends the update wherever it happened and is dropped without logging;
            // only the flag is reset.
            fragment.isRequestInFlight = false;
        }
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call"); Intrinsics.checkNotNullParameter(t, "t");
        // A network failure changes no view or item; it only allows a new request.
        this.fragment.isRequestInFlight = false;
    }
}
