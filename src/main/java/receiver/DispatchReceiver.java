/*
 * Holds an owner that onReceive casts to UpnsService. On every broadcast it receives, it
 * reconnects only when the network check passes.
 */
package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import push.upns.UpnsService;

/** The UPNS service's connectivity receiver: a network coming back reconnects the session. */
public final class DispatchReceiver extends BroadcastReceiver {
    public final int type;
    /**
     * Must be a UpnsService, or onReceive throws ClassCastException once the network is up.
     */
    public final Object owner;

    public DispatchReceiver(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Checks current availability itself, so a broadcast for a lost network does nothing.
        if (UpnsService.isNetworkAvailable(context)) {
            ((UpnsService) owner).reconnectIfNecessary(context);
        }
    }
}
