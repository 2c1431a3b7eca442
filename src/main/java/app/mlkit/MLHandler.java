/*
 * Keeps one lazily created MLHandler per process, bound to the looper of a HandlerThread that is
 * started on the first getInstance call. LOCK makes that creation happen once even when callers
 * arrive concurrently. runOnHandler does not touch that instance: it wraps the callable and a
 * fresh TaskSource in a CallableTask and submits it to BackgroundExecutor.INSTANCE. It then
 * returns the source's task so the caller can observe the result.
 */
package app.mlkit;

import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Callable;

import tasks.TaskRunner;

public final class MLHandler {
    public static final Object LOCK = new Object();
    public static MLHandler instance;
    public final handlers.LooperHandler handler;

    public MLHandler(Looper looper) {
        this.handler = new handlers.LooperHandler(looper, 3);
    }

    public static MLHandler getInstance() {
        MLHandler handlerInstance;
        synchronized (LOCK) {
            if (instance == null) {
                HandlerThread handlerThread = new HandlerThread("MLHandler", 9);
                handlerThread.start();
                instance = new MLHandler(handlerThread.getLooper());
            }
            handlerInstance = instance;
        }
        return handlerInstance;
    }

    public static TaskRunner runOnHandler(Callable callable) {
        tasks.TaskSource source = new tasks.TaskSource();
        shared.CallableTask task = new shared.CallableTask(callable, source, 23);
        BackgroundExecutor.INSTANCE.execute(task);
        return source.task;
    }
}
