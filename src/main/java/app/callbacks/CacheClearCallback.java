/*
 * Handles the server reply that says whether the cached shorts files must be dropped. The first
 * entry's shorts number is compared with the number saved under SHORT_CACHE_NUM in PrefsStore.
 * When the server's number is larger, the shorts folder under the app cache directory is deleted,
 * and the new number is saved either way. Failed calls, missing bodies and empty lists leave both
 * the folder and the saved number untouched.
 */
package app.callbacks;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import com.dortador.wipoint.activity.MainActivity;
import com.dortador.wipoint.data.vo.CacheClearVO;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.sensor.PrefsStore;
import app.sensor.ShortsCacheProvider;

import java.io.File;
import java.util.ArrayList;

public final class CacheClearCallback implements Callback<CacheClearVO> {

    public final MainActivity activity;

    public CacheClearCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<CacheClearVO> call, Response<CacheClearVO> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        CacheClearVO shrtaClrsVO = response.body();
        if (shrtaClrsVO != null) {
            try {
                ArrayList<CacheClearVO.Data> dataList = shrtaClrsVO.getData();
                // A null list passes this test but then stops at the null check below; only an
                // empty list skips the work outright.
                if (dataList == null || dataList.size() != 0) {
                    ArrayList<CacheClearVO.Data> data = shrtaClrsVO.getData();
                    CacheClearVO.Data first = data != null ? data.get(0) : null;
                    if (first == null || first.getShortsNumber() == null) {
                        return;
                    }

                    data = shrtaClrsVO.getData();
                    first = data != null ? data.get(0) : null;
                    String shortsNumber = first != null ? first.getShortsNumber() : null;
                    Intrinsics.checkNotNull(shortsNumber);
                    // The default "0" means that with nothing saved, any positive server number
                    // clears the folder. For example, server "3" against stored "2" deletes it,
                    // while "2" against "2" only rewrites the stored value. A non-numeric value
                    // makes parseInt throw, which the catch below swallows before anything is
                    // saved.
                    String cachedNumber = PrefsStore.getInstance().getString("SHORT_CACHE_NUM", "0");

                    if (Integer.parseInt(shortsNumber) > Integer.parseInt(cachedNumber)) {
                        Context context = this.activity;
                        Intrinsics.checkNotNullParameter(context, "context");
                        File shortsDir = new File(context.getCacheDir(), "shorts");
                        if (shortsDir.exists()) {
                            ShortsCacheProvider.deleteRecursively(shortsDir);
                        }
                    }
                    PrefsStore.getInstance().putString("SHORT_CACHE_NUM", shortsNumber);
                }
            } catch (Exception ignore) {
                // 쇼츠캐쉬 정리 로직에서 에러 발생시 캐쉬 클리어 정보가 넘어와도 별도 처리는 하지 않음
            }
        }

    }

    @Override
    public final void onFailure(Call<CacheClearVO> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");

    }
}
