/*
 * Creates one Handler on the main looper lazily and returns that same handler to every caller.
 */
package looper;

import android.os.Handler;
import android.os.Looper;

/**
 * The shared handler of the main thread.
 */
public final class MainLooper {
    private static volatile Handler handler;

    private MainLooper() {}

    public static Handler get() {
        if (handler == null) {
            synchronized (MainLooper.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating a handler. volatile makes the stored handler visible to other threads.
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return handler;
    }
}
