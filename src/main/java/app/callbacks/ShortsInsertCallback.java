/*
 * Retrofit callback that replaces the shorts item at one pager position with the first item of a
 * fresh response, then shows that position again. When the body's item list has at least one
 * entry, the old item is removed, the new one is inserted at the same index, the adapter is set on
 * the ViewPager2 again and the pager moves to the position. Null bodies, missing data, empty lists
 * and failures leave the list and the pager as they were.
 */
package app.callbacks;

import androidx.viewpager2.widget.ViewPager2;

import kotlin.jvm.internal.Intrinsics;
import com.dortador.wipoint.activity.ShortsActivity;
import com.dortador.wipoint.data.vo.ShortsDetailVO;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public final class ShortsInsertCallback<T> implements Callback<T> {

    public final ShortsActivity activity;
    /**
     * Index in activity.ctenList of the item to swap. An out-of-range index makes remove throw
     * before changing the list, and the catch swallows the exception.
     */
    public final int position;

    public ShortsInsertCallback(int position, ShortsActivity activity) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onResponse(Call call, Response response) {
        ArrayList<ShortsDetailVO.Data.CtenList> ctenList;
        int size;
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        ShortsDetailVO detailVO = (ShortsDetailVO) response.body();
        if (detailVO != null) {
            try {
                if (detailVO.getData() != null) {
                    ShortsDetailVO.Data data = detailVO.getData();
                    ArrayList newItems = null;
                    if ((data != null ? data.getCtenList() : null) != null) {
                        ShortsDetailVO.Data data2 = detailVO.getData();
                        if (data2 == null || (ctenList = data2.getCtenList()) == null) {
                            // A null list counts as size 0, so it takes the same do-nothing path
                            // as an empty one.
                            size = 0;
                        } else {
                            size = ctenList.size();
                        }
                        if (size > 0) {
                            // Removing and then adding at the same index keeps the length. For
                            // example, position 2 in a list of 5 still gives 5 items, with the new
                            // one at index 2. Only element 0 of the response is used.
                            this.activity.ctenList.remove(this.position);
                            ArrayList items = this.activity.ctenList;
                            int index = this.position;
                            ShortsDetailVO.Data data3 = detailVO.getData();
                            if (data3 != null) {
                                newItems = data3.getCtenList();
                            }
                            Intrinsics.checkNotNull(newItems);
                            items.add(index, newItems.get(0));
                            // The adapter is set on the pager again instead of sending a
                            // single-item change, and setCurrentItem then moves the pager back to
                            // position.
                            ShortsActivity shortsActivity = this.activity;
                            ((ViewPager2) shortsActivity.getBinding().viewpagerShorts).setAdapter(this.activity.pagerAdapter);
                            ((ViewPager2) shortsActivity.getBinding().viewpagerShorts).setCurrentItem(this.position);
                            return;
                        }
                        return;
                    }
                    return;
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onFailure(Call networkCall, Throwable t) {
        // Failure does nothing beyond the null checks; the old item stays at position.
        Intrinsics.checkNotNullParameter(networkCall, "call"); Intrinsics.checkNotNullParameter(t, "t");
    }
}
