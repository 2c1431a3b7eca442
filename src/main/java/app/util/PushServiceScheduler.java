/*
 * Keeps the push worker running as a single named WorkManager job, enqueued either at once or
 * after a configured delay. All three entry points act on the same unique work name.
 */
package app.util;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

import app.push.config.PushConfigStore;
import m.client.push.library.service.UPNSListenableWork;

/**
 * Runs the push library's worker, UPNSListenableWork, as one unique WorkManager job: start runs it
 * now, schedule after the restart interval (KEEPALIVE_INTERVAL, 60 s by default), stop cancels it.
 */
public final class PushServiceScheduler {
    public static final String WORK_NAME = "UPNSListenableWork";

    public static void start(Context context) {
        enqueue(context, 0L);
    }

    public static void schedule(Context context) {
        // The default value comes first in the argument order; when the key is unset the delay is
        // 60000 ms.
        enqueue(context, PushConfigStore.getLongConfig(60000L, context, "KEEPALIVE_INTERVAL"));
    }

    public static void stop(Context context) {
        workManager(context).cancelUniqueWork(WORK_NAME);
    }

    private static void enqueue(Context context, long delayMs) {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(UPNSListenableWork.class)
                .setInitialDelay(delayMs, TimeUnit.MILLISECONDS).build();
        // REPLACE cancels any pending or running job of this name first. Repeated schedule calls
        // therefore push the run back instead of stacking runs, and start overrides a pending
        // delay.
        workManager(context).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, request);
    }

    /** WorkManager's own start-up provider is not in this build's manifest, so it starts here on first use. */
    private static WorkManager workManager(Context context) {
        try {
            return WorkManager.getInstance(context);
        } catch (IllegalStateException notStarted) {
            // Uses the application context and a default configuration so the singleton holds no
            // activity; getInstance then succeeds.
            WorkManager.initialize(context.getApplicationContext(), new Configuration.Builder().build());
            return WorkManager.getInstance(context);
        }
    }
}
