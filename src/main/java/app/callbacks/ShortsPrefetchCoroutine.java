/*
 * Kotlin suspend lambda of arity 2 that prefetches one shorts item; ShortsAppendCallback launches
 * one per item. The coroutine machinery calls create to make a copy bound to the completion, and
 * that copy records the scope in input. invoke runs the copy's invokeSuspend with Unit. The body
 * has no suspension points: it rethrows a failed resume result, then calls preload as a plain
 * blocking call on the dispatcher thread.
 */
package app.callbacks;

import com.dortador.wipoint.activity.ShortsActivity;
import com.dortador.wipoint.data.vo.ShortsDetailVO;

import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * 항목 하나를 ShortsPreloader로 미리 불러오는 코루틴.
 */
public final class ShortsPrefetchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * create sets this to the scope the block runs in.
     */
    public Object input;
    public final ShortsActivity activity;
    public final CacheDataSource.Factory loader;
    public final ShortsDetailVO.Data.CtenList item;

    /**
     * ShortsAppendCallback passes a null completion when it builds the template instance; launch
     * then calls create with the real continuation.
     */
    public ShortsPrefetchCoroutine(ShortsActivity activity, CacheDataSource.Factory loader, ShortsDetailVO.Data.CtenList item, Continuation completion) {
        super(2, completion);
        this.activity = activity;
        this.loader = loader;
        this.item = item;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        CacheDataSource.Factory loader = this.loader;
        ShortsDetailVO.Data.CtenList item = this.item;
        ShortsPrefetchCoroutine coroutine;
        coroutine = new ShortsPrefetchCoroutine(activity, loader, item, completion);
        coroutine.input = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to CoroutineScope, so a receiver of any other type throws
        // ClassCastException.
        return ((ShortsPrefetchCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Warms the cache with this item's video through a ShortsPreloader, on the scope's worker.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        new ShortsPreloader(this.activity, this.loader, this.item).preload();
        return Unit.INSTANCE;
    }
}
