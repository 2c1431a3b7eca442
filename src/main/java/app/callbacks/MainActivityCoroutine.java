/*
 * Suspend block of arity 2 whose only work is a single call to MainActivity.fetchExhibitionInfo.
 * invoke builds a fresh instance through create with the given completion and runs its body with
 * UnitValue.INSTANCE as the resume value. The body rethrows a failed result before the fetch, then
 * returns UnitValue.INSTANCE.
 */
package app.callbacks;

import com.dortador.wipoint.activity.MainActivity;

import app.concurrent.TaskScope;
import app.continuation.ResumePoint;
import app.core.UnitValue;
import app.functions.BinaryFunction;
import app.suspend.SuspendBlock;
import app.util.CryptoReflectUtils;

/**
 * MainActivity.fetchExhibitionInfo를 호출하는 코루틴.
 */
public final class MainActivityCoroutine extends SuspendBlock implements BinaryFunction {

    public final MainActivity activity;

    public MainActivityCoroutine(MainActivity activity, ResumePoint completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final ResumePoint create(Object obj, ResumePoint completion) {
        // The scope argument is not stored; a new instance keeps only the activity.
        return new MainActivityCoroutine(activity, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MainActivityCoroutine) create((TaskScope) obj, (ResumePoint) obj2)).invokeSuspend(
                UnitValue.INSTANCE
        );
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CryptoReflectUtils.throwOnFailure(result);
        int defaultFlag = MainActivity.DEFAULT_FLAG;
        activity.fetchExhibitionInfo();
        return UnitValue.INSTANCE;
    }
}
