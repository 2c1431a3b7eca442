package app.sensor;

import android.content.Context;
import android.os.Bundle;

import app.util.CryptoReflectUtils;

import async.Resumable;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p2_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import concurrent.TaskScope;

import in.srain.cube.views.ptr.PtrFrameLayout;

import results.Done;

import suspending.SuspendBlock;

import zh.n_2;

/**
 * Coroutine body that logs a "user_action_log" event with action=pull_to_refresh.
 */
public final class PullRefreshAnalytics extends SuspendBlock implements n_2 {
    public final PtrFrameLayout frame;

    public PullRefreshAnalytics(PtrFrameLayout layout, Resumable completion) {
        super(2, completion);
        this.frame = layout;
    }

    @Override
    public final Resumable create(Object value, Resumable completion) {
        // Each launch gets a new instance bound to the same frame, so the block can be started
        // more than once.
        return new PullRefreshAnalytics(this.frame, completion);
    }

    @Override
    public final Object m(Object p1, Object p2) {
        // Builds a fresh copy for the given completion and runs it straight away. The result is
        // always Done.
        PullRefreshAnalytics task = (PullRefreshAnalytics) this.create((TaskScope) p1, (Resumable) p2);
        Done unit = Done.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CryptoReflectUtils.rethrowIfFailed(result);
        {
        Context context = this.frame.getContext();
        p2_2.j("frame.context", context);
        Bundle params = new Bundle();
        params.putString("action", "pull_to_refresh");
        params.putString("device_type", "Android");
        // The event name and both parameters are fixed strings, so no data about this particular
        // refresh is sent.
        FirebaseAnalytics.getInstance(context).a(params, "user_action_log");
        }
        return Done.INSTANCE;
    }
}
