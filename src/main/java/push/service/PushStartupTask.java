/*
 * Runnable with two modes: mode 0 turns on file logging when the loaded push config asks for it,
 * and any other mode hands the context to PushServiceScheduler.schedule.
 */
package push.service;

import android.content.Context;

import push.upns.UpnsService;

import app.util.PushServiceScheduler;

import app.logging.Logger2;

import app.push2.PushConfigLoader;

import pushmodel.PushConfig;

public final class PushStartupTask implements Runnable {
    /**
     * Set at construction; 0 selects the logging branch in run.
     */
    public final int mode;
    public final Context context;

    public PushStartupTask(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        Context context = this.context;
        switch (mode) {
            case 0:
                PushConfig pushConfig = PushConfigLoader.getInstance().getPushConfig(context);
                // A null config, or one with fileLog off, leaves file logging untouched.
                if (pushConfig != null && pushConfig.fileLog) {
                    Logger2.enableFileLogging(context);
                    return;
                }
                return;
            default:
                UpnsService instance = UpnsService.getInstance();
                instance.getClass();
                PushServiceScheduler.schedule(context);
                return;
        }
    }
}
