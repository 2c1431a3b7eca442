/*
 * A Runnable that branches on mode when run. Every mode other than 0 takes the release branch, so
 * 1 and 2 behave the same.
 */
package push.service;

import android.content.Context;

import app.events.DispatchTask;
import push.upns.UpnsService;

/**
 * A step the FCM message handling posts for later: 0 starts the UPNS service (DispatchTask 10),
 * 1 and 2 let the screen wake lock go.
 */
public final class DelayedTask implements Runnable {
    public final Context context;
    /**
     * Fixed at construction, so one instance always takes the same branch.
     */
    public final int mode;

    public DelayedTask(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 0) {
            // Passes this task itself as the DispatchTask's argument and runs it on the current
            // thread, not on a new one.
            new DispatchTask(10, this).run();
        } else {
            // Calls the UpnsService singleton with false, using the context given at construction.
            UpnsService.getInstance().setWakeLock(context, false);
        }
    }
}
