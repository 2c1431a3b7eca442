/*
 * A TimerTask: each time its Timer fires it, on the Timer's thread, it calls reconnectIfNecessary
 * on the service with the stored context.
 */
package push.upns;

import android.content.Context;

import java.util.TimerTask;

/** Fires a scheduled reconnect of the UPNS service. */
public final class ReconnectTimerTask extends TimerTask {
    public final UpnsService service;
    public final Context context;

    public ReconnectTimerTask(UpnsService service, Context context) {
        this.service = service;
        this.context = context;
    }

    @Override
    public void run() {
        service.reconnectIfNecessary(context);
    }
}
