/*
 * Logs the server and the mode, then calls the UpnsService singleton: mode 2 subscribes, and any
 * other mode asks for a reconnect through onConfigChanged with RECONNECT_IF_NECESSARY.
 */
package push.upns;

import android.content.Context;

import app.logging.Logger2;

/**
 * Delayed UPNS steps: 0 and 1 (a registration kept the same server) reconnect if needed, 2 (a few
 * seconds after connecting) subscribes to the PSID topic.
 */
public final class ReconnectRunnable implements Runnable {
    public final Context context;
    /**
     * Appears only in the log line; which action runs does not depend on it.
     */
    public final String serverUrl;
    public final int mode;

    public ReconnectRunnable(Context context, String serverUrl, int mode) {
        this.context = context;
        this.serverUrl = serverUrl;
        this.mode = mode;
    }

    @Override
    public void run() {
        Logger2.debug("UpnsService", "[UPNSService] server " + serverUrl + " step " + mode);
        // Only 2 is tested, so any other mode, not just 0 and 1, takes the reconnect path.
        if (mode == 2) {
            UpnsService.getInstance().subscribe(context);
        } else {
            UpnsService.getInstance().onConfigChanged(context, "RECONNECT_IF_NECESSARY");
        }
    }
}
