/*
 * Adapts a lifecycle Observer to a StateObserver. Each changed value is cast to Result, wrapped
 * together with this adapter in a TaggedRunnable tagged 21, and handed to the executor.
 */
package camera.internal;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.lifecycle.Observer;

import app.camera.StateObserver;
import tasks.TaggedRunnable;

public final class ObserverAdapter implements Observer {
    public final StateObserver callback;
    public final Executor executor;
    public final AtomicBoolean first = new AtomicBoolean(true);

    public ObserverAdapter(Executor executor, StateObserver callback) {
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public final void onChanged(Object o) {
        // A value that is not a Result throws ClassCastException before anything reaches the
        // executor.
        Result result = (Result) o;
        Runnable tasks = new TaggedRunnable(this, 21, result);
        executor.execute(tasks);
    }
}
