/*
 * Both callback methods are empty, so a response and a failure are dropped alike; kind is stored
 * but not read.
 */
package androidx.datastore.preferences.protobuf;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** A Retrofit callback that ignores the answer (kind 0: the shorts view count). */
public final class i_2<T> implements Callback<T> {
    public final int kind;

    public i_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
    }
}
