/*
 * Retrofit callback that appends another page of shorts items to ShortsActivity's list and starts
 * cache prefetching for each new item. When the body has a non-null item list, the items are added
 * to activity.ctenList. One ShortsPrefetchCoroutine per item is then launched on an IO-dispatcher
 * scope with the shared CacheDataSource.Factory, and the pager adapter is told the data changed. A
 * body with no data or no list sets isPaused to true instead. On every response and on failure,
 * isLoading is set back to false at the end.
 */
package app.callbacks;

import kotlin.jvm.internal.Intrinsics;
import com.dortador.wipoint.activity.ShortsActivity;
import com.dortador.wipoint.data.vo.ShortsDetailVO;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.shorts.ui2.ShortsPagerAdapter;

import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import java.util.ArrayList;

public final class ShortsAppendCallback<T>
    implements Callback<T> {

  public final ShortsActivity activity;

  /**
   * Cache-backed data source factory handed unchanged to every prefetch coroutine.
   */
  public final CacheDataSource.Factory loader;

    public ShortsAppendCallback(ShortsActivity activity, CacheDataSource.Factory loader) {
        this.activity = activity;
        this.loader = loader;
    }

    @Override
    public void onResponse(Call networkCall, Response networkResponse) {
        Intrinsics.checkNotNullParameter(networkCall, "call");
        Intrinsics.checkNotNullParameter(networkResponse, "response");

        // The body is cast to ShortsDetailVO whatever T is. A null body, for example from an error
        // status, skips straight to clearing isLoading.
        ShortsDetailVO detailVO = (ShortsDetailVO) networkResponse.body();
        if (detailVO != null) {
            try {
                if (detailVO.getData() != null) {
                    ShortsDetailVO.Data data = detailVO.getData();
                    // data and its list are fetched from detailVO again at each use, and each read
                    // is null-checked again.
                    if ((data != null ? data.getCtenList() : null) != null) {
                        final ShortsDetailVO.Data data2 = detailVO.getData();
                        ArrayList<ShortsDetailVO.Data.CtenList> addedList = (data2 != null) ? data2.getCtenList() : null;
                        Intrinsics.checkNotNull(addedList);
                        // ShortsListCallback builds the adapter on the same list object it stores
                        // in ctenList, so this addAll is what the adapter shows after
                        // notifyDataSetChanged below.
                        activity.ctenList.addAll(addedList);

                        ShortsDetailVO.Data data3 = detailVO.getData();
                        ArrayList<ShortsDetailVO.Data.CtenList> ctenList = data3 != null ? data3.getCtenList() : null;
                        if (ctenList != null) {
                            // A page of 5 items starts 5 independent coroutines. They are not
                            // awaited, so the adapter refresh below can run before any prefetch
                            // finishes.
                            for (Object element : ctenList) {
                                Intrinsics.checkNotNullExpressionValue(element, "ctenList");
                                ShortsDetailVO.Data.CtenList cten = (ShortsDetailVO.Data.CtenList) element;
                                // Each item gets its own coroutine on a new scope over
                                // the IO dispatcher.
                                BuildersKt.launch(
                                        CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()),
                                        kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                                        CoroutineStart.DEFAULT,
                                        new ShortsPrefetchCoroutine(
                                                activity,
                                                loader,
                                                cten,
                                                null
                                        )
                                );
                            }
                        }

                        // pagerAdapter stays null until a list response has created it; in that
                        // case no refresh is made.
                        ShortsPagerAdapter pagerAdapter = activity.pagerAdapter;
                        if (pagerAdapter != null) {
                            pagerAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A data object without a list marks the activity paused, the same as
                        // missing data below.
                        activity.isPaused = true;
                    }
                } else {
                    activity.isPaused = true;
                }
            } catch (Exception ignored) {
            }
        }

        // Reached on every response path, including after an exception that the empty catch above
        // swallowed.
        activity.isLoading = false;
    }

    @Override
    public void onFailure(Call networkCall, Throwable t) {
        Intrinsics.checkNotNullParameter(networkCall, "call"); Intrinsics.checkNotNullParameter(t, "t");

        // On failure nothing else changes: isPaused and the list stay as they were.
        activity.isLoading = false;
    }
}
