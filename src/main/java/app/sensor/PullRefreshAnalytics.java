/*
 * Coroutine body that logs one Firebase Analytics event, user_action_log with action
 * pull_to_refresh and device_type Android, using the context of the pull-to-refresh frame it was
 * given. It never suspends, so invokeSuspend does all the work in a single pass and returns Unit.
 */
package app.sensor;

import android.content.Context;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;
import com.google.firebase.analytics.FirebaseAnalytics;

import in.srain.cube.views.ptr.PtrFrameLayout;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that logs a "user_action_log" event with action=pull_to_refresh.
 */
public final class PullRefreshAnalytics extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PtrFrameLayout frame;

    public PullRefreshAnalytics(PtrFrameLayout layout, Continuation completion) {
        // Arity 2 matches Function2, whose arguments are the coroutine scope and the continuation.
        super(2, completion);
        this.frame = layout;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Coroutine launch calls this to get a copy bound to its own continuation; only the frame
        // is carried over.
        return new PullRefreshAnalytics(this.frame, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Builds a fresh copy for the given completion and runs it straight away. The result is
        // always Unit.
        PullRefreshAnalytics task = (PullRefreshAnalytics) this.create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // If the coroutine was resumed with a failure, this rethrows it before anything is logged.
        ResultKt.throwOnFailure(result);
        {
        Context context = this.frame.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "frame.context");
        Bundle params = new Bundle();
        params.putString("action", "pull_to_refresh");
        params.putString("device_type", "Android");
        FirebaseAnalytics.getInstance(context).logEvent("user_action_log", params);
        }
        return Unit.INSTANCE;
    }
}
