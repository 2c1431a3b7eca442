package app.callbacks;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p2_2;
import com.dortador.wipoint.activity.ShortsActivity;
import com.dortador.wipoint.data.vo.ShortsDetailVO;

import app.adapters.PagerAdapterBase;
import app.checks.ParamChecks;
import app.concurrent.DispatcherPool;
import app.http.NetworkCall;
import app.http.NetworkCallback;
import app.http.NetworkResponse;
import app.loading.ContentLoader;
import app.util.CoroutineLauncher;
import app.util.ScopeFactory;

import java.util.ArrayList;

/**
 * Appends the next batch of shorts to ShortsActivity.ctenList, starts one prefetch per new item
 * and refreshes the pager adapter.
 */
public final class ShortsAppendCallback
    implements NetworkCallback {

  public final ShortsActivity activity;

  public final ContentLoader loader;

    public ShortsAppendCallback(ShortsActivity activity, ContentLoader loader) {
        this.activity = activity;
        this.loader = loader;
    }

    @Override
    public void onResponse(NetworkCall networkCall, NetworkResponse networkResponse) {
        p2_2.k("call", networkCall);
        p2_2.k("response", networkResponse);

        ShortsDetailVO detailVO = (ShortsDetailVO) networkResponse.body;
        if (detailVO != null) {
            try {
                if (detailVO.getData() != null) {
                    ShortsDetailVO.Data data = detailVO.getData();
                    if ((data != null ? data.getCtenList() : null) != null) {
                        final ShortsDetailVO.Data data2 = detailVO.getData();
                        ArrayList<ShortsDetailVO.Data.CtenList> addedList = (data2 != null) ? data2.getCtenList() : null;
                        p2_2.h(addedList);
                        // Items are appended in place, so existing pager positions stay valid.
                        activity.ctenList.addAll(addedList);

                        ShortsDetailVO.Data data3 = detailVO.getData();
                        ArrayList<ShortsDetailVO.Data.CtenList> ctenList = data3 != null ? data3.getCtenList() : null;
                        if (ctenList != null) {
                            for (Object element : ctenList) {
                                p2_2.j("ctenList", element);
                                ShortsDetailVO.Data.CtenList cten = (ShortsDetailVO.Data.CtenList) element;
                                // Each item gets its own coroutine on a new scope over
                                // DispatcherPool.worker.
                                CoroutineLauncher.launch(
                                        ScopeFactory.create(DispatcherPool.worker),
                                        null,
                                        0,
                                        new ShortsPrefetchCoroutine(
                                                activity,
                                                loader,
                                                cten,
                                                null
                                        ),
                                        3
                                );
                            }
                        }

                        // The adapter may be null if the first list load has not created it yet.
                        // The new items are still kept in ctenList.
                        PagerAdapterBase pagerAdapter = activity.pagerAdapter;
                        if (pagerAdapter != null) {
                            pagerAdapter.refresh();
                        }
                    } else {
                        // A response with no data or no list sets isPaused. A null body or an
                        // exception does not.
                        activity.isPaused = true;
                    }
                } else {
                    activity.isPaused = true;
                }
            } catch (Exception ignored) {
            }
        }

        // isLoading is cleared on every path, including a null body and swallowed exceptions.
        activity.isLoading = false;
    }

    /**
     * On failure isLoading is cleared and isPaused is left as it is.
     */
    @Override
    public void onFailure(NetworkCall networkCall, Throwable t) {
        ParamChecks.checkNotNullParams("call", networkCall, "t", t);

        activity.isLoading = false;
    }
}
