/*
 * Wraps one Handler in a final public field and does nothing else.
 */
package handlers;

import android.os.Handler;

/**
 * The Handler an executor posts its tasks to.
 */
public final class HandlerTask {
    public final Handler handler;

    public HandlerTask(Handler handler) {
        this.handler = handler;
    }
}
