/*
 * Turns the refresh-material reply into the banner shown through the main screen's refresh view
 * model. A non-empty data list is stored in AppConstants.cache, and one entry is chosen at random.
 * That entry's fields, with nulls replaced by defaults, are published as a FestivalBannerInfo. A
 * missing body, an empty or null list, an exception while building the banner, or a failed call
 * instead resets the view model to RefreshState.DEFAULT.
 */
package app.callbacks;

import kotlin.jvm.internal.Intrinsics;
import com.dortador.wipoint.activity.MainActivity;
import com.dortador.wipoint.data.vo.RefreMtrlVO;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.net.AppConstants;
import app.refresh.RefreshState;
import app.refresh.FestivalBannerInfo;
import app.refresh.RefreshViewModel;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.random.Random;
import java.util.Collection;

public final class RefreshMaterialCallback implements Callback<RefreMtrlVO> {

    public final MainActivity activity;

    public RefreshMaterialCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<RefreMtrlVO> call, Response<RefreMtrlVO> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        RefreMtrlVO data = response.body();
        // Every fallback path below reports this one state, so a bad reply and an exception look
        // the same to observers.
        RefreshState state = RefreshState.DEFAULT;

        try {
            if (data != null) {
                Collection items = data.getData();
                // Emptiness is checked through the Collection view; only when at least one entry
                // exists is the list cached and a banner published.
                if (items != null && !items.isEmpty()) {
                    ArrayList<RefreMtrlVO.Data> dataList = data.getData();
                    Intrinsics.checkNotNull(dataList);
                    // The whole list, not only the chosen entry, is stored in the shared
                    // AppConstants.cache field.
                    AppConstants.cache = dataList;
                    // Random.Default gives a uniform pick, so with three entries each one has a
                    // one-in-three chance of being shown for a given reply.
                    RefreMtrlVO.Data bannerData = CollectionsKt.random(dataList, Random.Default);
                    RefreshViewModel refreshViewModel = this.activity.refreshViewModel;
                    // The banner path returns without calling updateState, so success changes only
                    // bannerInfo and never the refresh state.
                    if (this.activity.refreshViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("refreshViewModel");
                        throw null;
                    }
                    // Each text and color field falls back to an empty string when absent, so
                    // FestivalBannerInfo never receives null for them.
                    String atchFileUrl = bannerData.getAtchFileUrl();
                    if (atchFileUrl == null) {
                        atchFileUrl = "";
                    }

                    String shrtp1 = bannerData.getShrtp1();
                    if (shrtp1 == null) {
                        shrtp1 = "";
                    }

                    String shrtp1ColorCd = bannerData.getShrtp1ColorCd();
                    if (shrtp1ColorCd == null) {
                        shrtp1ColorCd = "";
                    }

                    String shrtp2 = bannerData.getShrtp2();
                    if (shrtp2 == null) {
                        shrtp2 = "";
                    }

                    String shrtp2ColorCd = bannerData.getShrtp2ColorCd();
                    if (shrtp2ColorCd == null) {
                        shrtp2ColorCd = "";
                    }

                    String shrtp3 = bannerData.getShrtp3();
                    if (shrtp3 == null) {
                        shrtp3 = "";
                    }

                    String shrtp3ColorCd = bannerData.getShrtp3ColorCd();
                    if (shrtp3ColorCd == null) {
                        shrtp3ColorCd = "";
                    }

                    String shrtp4 = bannerData.getShrtp4();
                    if (shrtp4 == null) {
                        shrtp4 = "";
                    }

                    String shrtp4ColorCd = bannerData.getShrtp4ColorCd();
                    if (shrtp4ColorCd == null) {
                        shrtp4ColorCd = "";
                    }

                    String bgColorCd = bannerData.getBgColorCd();
                    if (bgColorCd == null) {
                        // The background is the only field with a non-empty default: a missing
                        // color becomes white, #ffffff.
                        bgColorCd = "#ffffff";
                    }

                    FestivalBannerInfo info = new FestivalBannerInfo(atchFileUrl, shrtp1, shrtp1ColorCd, shrtp2, shrtp2ColorCd, shrtp3, shrtp3ColorCd, shrtp4, shrtp4ColorCd, bgColorCd);
                    refreshViewModel.getBannerInfo().setValue(info);
                    return;
                }
            }

            RefreshViewModel refreshViewModel = this.activity.refreshViewModel;
            if (this.activity.refreshViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("refreshViewModel");
                throw null;
            }

            refreshViewModel.updateState(state);
        } catch (Exception ignore) {
            // Any exception while building the banner lands here and falls back to the same
            // DEFAULT state as an empty reply.
            RefreshViewModel refreshViewModel = this.activity.refreshViewModel;
            if (this.activity.refreshViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("refreshViewModel");
                throw null;
            }

            refreshViewModel.updateState(state);
        }
    }

    @Override
    public final void onFailure(Call<RefreMtrlVO> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        RefreshViewModel refreshViewModel = this.activity.refreshViewModel;
        if (this.activity.refreshViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("refreshViewModel");
            throw null;
        }

        // A network or conversion failure is treated like an empty reply.
        refreshViewModel.updateState(RefreshState.DEFAULT);
    }
}
