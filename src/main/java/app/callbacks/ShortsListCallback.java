/*
 * Retrofit callback for a full shorts list. It installs the response's items as ShortsActivity's
 * list, builds a new ShortsPagerAdapter on that same list, attaches it to the ViewPager2 at item
 * 0, and then calls ShortsActivity.fetchCtenList. The progress view is hidden after every response
 * and failure, whether or not items arrived.
 */
package app.callbacks;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import kotlin.jvm.internal.Intrinsics;
import com.dortador.wipoint.activity.ShortsActivity;
import com.dortador.wipoint.data.vo.ShortsDetailVO;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.shorts.ui2.ShortsPagerAdapter;

import java.util.ArrayList;

public final class ShortsListCallback<T>
    implements Callback<T> {

  /**
   * The constructor fixes this at 1, which makes onResponse replace the list rather than append to
   * it.
   */
  public final int replace;

  public final ShortsActivity activity;

    public ShortsListCallback(final ShortsActivity shortsActivity) {
        this.replace = 1;
        this.activity = shortsActivity;
    }

    @Override
    public void onResponse(Call call, Response response) {
        
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        ShortsDetailVO detailVO = (ShortsDetailVO) response.body();
        if (detailVO != null) {
            try {
                if (detailVO.getData() != null) {
                    ShortsDetailVO.Data data = detailVO.getData();
                    ArrayList<ShortsDetailVO.Data.CtenList> cten = null;
                    if ((data != null ? data.getCtenList() : null) != null) {
                        if (this.replace == 1) {
                            ShortsDetailVO.Data data2 = detailVO.getData();
                            if (data2 != null) {
                                cten = data2.getCtenList();
                            }
                            Intrinsics.checkNotNull(cten);
                            ShortsActivity shortsActivity = this.activity;
                            // ctenList and the adapter share one list object, so in-place changes
                            // made later by the append and insert callbacks show up in the
                            // adapter.
                            shortsActivity.ctenList = cten;
                            shortsActivity.pagerAdapter = new ShortsPagerAdapter(
                                    this.activity,
                                    cten
                            );
                            // The new adapter replaces any previous one, and the pager returns to
                            // the first item.
                            ShortsActivity shortsActivity2 = this.activity;
                            ((ViewPager2) shortsActivity2.getBinding().viewpagerShorts).setAdapter(shortsActivity2.pagerAdapter);
                            ((ViewPager2) this.activity.getBinding().viewpagerShorts).setCurrentItem(0);
                          } else {

                            activity.ctenList.addAll(
                                    detailVO.getData().getCtenList()
                            );

                        }
                        // Called only when a list arrived, after the adapter is in place. An
                        // exception thrown earlier skips this call but not the progress hide
                        // below.
                        ShortsActivity.fetchCtenList(this.activity);
                    }
                }
            } catch (Exception ignored) {
            }
        }
        ((ImageView) this.activity.getBinding().progress).setVisibility(View.GONE);
    }

    @Override
    public void onFailure(Call networkCall, Throwable t) {
        Intrinsics.checkNotNullParameter(networkCall, "call"); Intrinsics.checkNotNullParameter(t, "t");
        ((ImageView) this.activity.getBinding().progress).setVisibility(View.GONE);
    }
}
