package app.callbacks;

import com.dortador.wipoint.activity.ShortsActivity;
import com.dortador.wipoint.data.vo.ShortsDetailVO;

import app.concurrent.TaskScope;
import app.continuation.ResumePoint;
import app.core.UnitValue;
import app.functions.BinaryFunction;
import app.loading.ContentLoader;
import app.suspend.SuspendBlock;
import app.util.CoroutineLauncher;
import app.util.CryptoReflectUtils;

/**
 * 항목 하나를 ShortsPreloader로 미리 불러오는 코루틴.
 */
public final class ShortsPrefetchCoroutine extends SuspendBlock implements BinaryFunction {

    /**
     * create sets this to the scope the block runs in, and invokeSuspend casts it to TaskScope.
     */
    public Object input;
    public final ShortsActivity activity;
    public final ContentLoader loader;
    public final ShortsDetailVO.Data.CtenList item;

    public ShortsPrefetchCoroutine(ShortsActivity activity, ContentLoader loader, ShortsDetailVO.Data.CtenList item, ResumePoint completion) {
        this.activity = activity;
        this.loader = loader;
        this.item = item;
        super(2, completion);
    }

    /**
     * Each call returns a new instance with the same activity, loader and item, and stores obj as
     * its input.
     */
    @Override
    public final ResumePoint create(Object obj, ResumePoint completion) {
        ContentLoader loader = this.loader;
        ShortsDetailVO.Data.CtenList item = this.item;
        ShortsPrefetchCoroutine coroutine;
        coroutine = new ShortsPrefetchCoroutine(activity, loader, item, completion);
        coroutine.input = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShortsPrefetchCoroutine) create((TaskScope) obj, (ResumePoint) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    /**
     * Does no loading itself. It launches a ShortsPreloader for the item in the given scope and
     * returns Unit right after the launch call.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        CryptoReflectUtils.throwOnFailure(result);
        TaskScope scope = (TaskScope) this.input;
        CoroutineLauncher.launch(
                scope,
                null,
                0,
                new ShortsPreloader(this.activity, this.loader, this.item, null),
                3
        );
        return UnitValue.INSTANCE;
    }
}
