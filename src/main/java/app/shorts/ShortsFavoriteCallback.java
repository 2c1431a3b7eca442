/*
 * Handles a Retrofit response for the host given at construction, with kind choosing how the body
 * and the host are cast. Kind 0 hands the response's data list to the main screen. Kind 1 closes
 * the sheet and removes the short only on an HTTP success whose body reports success. Other kinds,
 * and every failure, are ignored.
 */
package app.shorts;

import com.dortador.wipoint.activity.MainActivity;
import com.dortador.wipoint.data.vo.CmmnResponseVO;
import com.dortador.wipoint.data.vo.MainGnbMenuVO;

import java.util.ArrayList;

import app.shorts.ui.RemoveCtenCoroutine;
import app.shorts.ui.ShortsMoreSheet;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer to a shorts call, by kind. Kind 1 (ShortsMoreSheet's delete, delShrtfCten): when the server
 * reports success the sheet closes and RemoveCtenCoroutine takes the short out of the viewer. Kind 0
 * is MainActivity's exhibition-corner call.
 */
public final class ShortsFavoriteCallback<T> implements Callback<T> {
    public final int kind;
    public final Object host;

    public ShortsFavoriteCallback(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // host and the body's type must match the kind, or a cast throws ClassCastException while
        // the response is being delivered.
        if (kind == 0) {
            // The exhibition corner's items are kept on the main screen.
            MainGnbMenuVO corner = (MainGnbMenuVO) response.body();
            if (corner != null && corner.getData() != null) {
                ((MainActivity) host).setItems(new ArrayList<Object>(corner.getData()));
            }
        } else if (kind == 1) {
            CmmnResponseVO body = (CmmnResponseVO) response.body();
            // body() is null for an HTTP error, and Boolean.TRUE.equals treats a null success flag
            // as false, so either case leaves the sheet open.
            if (response.isSuccessful() && body != null && Boolean.TRUE.equals(body.getSuccess())) {
                ShortsMoreSheet sheet = (ShortsMoreSheet) host;
                sheet.dismiss();
                // The sheet is dismissed first. The removal coroutine is started on
                // Dispatchers.Main.immediate, so when this runs on the main thread it starts at
                // once instead of being posted.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain().getImmediate()),
                        EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RemoveCtenCoroutine(sheet, null));
            }
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
    }
}
