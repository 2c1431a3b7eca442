/*
 * Branches on mode when run. Mode 0 moves its work onto UpnsService.EXECUTOR, while 1 and every
 * other value call the service directly on the running thread.
 */
package push.upns;

import android.content.Context;

/**
 * The UPNS service's deferred steps: 0 asks the receiver server for another UPNS server and
 * reconnects, 1 starts that reallocation after its random delay, 2 connects.
 */
public final class ReplyCallback implements Runnable {
    public final UpnsService service;
    public final Context context;
    public final int mode;

    public ReplyCallback(UpnsService service, Context context, int mode) {
        this.service = service;
        this.context = context;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 0) {
            UpnsService.EXECUTOR.execute(() -> {
                // Runs first on the executor thread, and the reconnect check below starts only
                // after this call returns.
                PushRegistrar.reallocateUpns(new AnnouncementCallback(), context);
                service.reconnectIfNecessary(context);
            });
        } else if (mode == 1) {
            // Runs on whatever thread runs this task, with no executor hop.
            service.actionReallocate(context);
        } else {
            // Any mode other than 0 or 1 ends here, not only 2.
            service.start(context);
        }
    }
}
