/*
 * Retrofit callback that updates one heart icon from a toggle response. Only the fully successful
 * path touches the view. Every other outcome, including a transport failure, leaves the icon
 * unchanged and reports nothing.
 */
package app.compare;

import android.content.Context;
import android.widget.ImageView;

import com.dortador.wipoint.data.vo.CmmnResponseVO;

import app.res.DrawableRes;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer to a goods heart toggle (tglPdDtlZzim): the heart shows the product's new state, data.zzimYn
 * ("Y" filled, otherwise empty). A failed call leaves it as it was.
 */
public final class HeartToggleCallback implements Callback<CmmnResponseVO> {
    public final ImageView heart;
    public final Context context;

    public HeartToggleCallback(ImageView heart, Context context) {
        this.heart = heart;
        this.context = context;
    }

    @Override
    public void onResponse(Call<CmmnResponseVO> call, Response<CmmnResponseVO> response) {
        CmmnResponseVO body = response.body();
        // All four conditions must hold: an HTTP success, a body, success exactly true (a null
        // success counts as false), and data present.
        if (!response.isSuccessful() || body == null || !Boolean.TRUE.equals(body.getSuccess()) || body.getData() == null) {
            return;
        }
        // Any zzimYn other than exactly "Y", including null or a missing key, shows the empty
        // heart.
        heart.setImageResource("Y".equals(body.getData().get("zzimYn")) ? DrawableRes.short_heart_fill_20 : DrawableRes.short_heart_20);
    }

    @Override
    public void onFailure(Call<CmmnResponseVO> call, Throwable t) {
    }
}
