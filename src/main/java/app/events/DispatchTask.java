package app.events;

import android.content.Context;
import android.os.PowerManager;
import android.widget.Toast;

import push.service.DelayedTask;
import push.upns.UpnsService;

/**
 * One Runnable for many jobs. type picks the case, and owner must be the class that case casts to,
 * or run() throws ClassCastException.
 */
public final class DispatchTask implements Runnable {
    public final int type;

    public final Object owner;

    public DispatchTask(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void run() {
        Object obj = this.owner;
        switch (this.type) {
            case 10:
                Context context = ((DelayedTask) obj).context;
                UpnsService.getInstance().start(context);
                return;
            case 11:
                PowerManager.WakeLock wakeLock = UpnsService.wakeLock;
                // Released only if still held. The field is then cleared either way, so a later
                // run does nothing.
                if (wakeLock != null) {
                    if (wakeLock.isHeld()) {
                        UpnsService.wakeLock.release();
                    }
                    UpnsService.wakeLock = null;
                    return;
                }
                return;
            default:
                // Any type above 11 treats owner as a Context and shows a toast with length 1,
                // Toast.LENGTH_LONG.
                Toast.makeText((Context) obj, "project number is empty", 1).show();
                return;
        }
    }
}
