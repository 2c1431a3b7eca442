/*
 * WorkManager worker that keeps the UPNS push connection in step with the configured push type.
 * For FCM or GCM it stops the push service and returns; otherwise it asks UpnsService to
 * reconnect, subscribes when the type is UPNS or UPNC, and reschedules itself through
 * PushServiceScheduler.
 */
package m.client.push.library.service;

import android.content.Context;
import android.text.TextUtils;

import androidx.work.ListenableWorker.Result;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.util.PushServiceScheduler;
import app.logging.LogUtil;
import app.push2.PushConfigLoader;
import push.service.PushManager;
import push.upns.UpnsService;

public class UPNSListenableWork extends Worker {
	
    public UPNSListenableWork(Context appContext,
            WorkerParameters workerParams) {
        super(appContext, workerParams);
    }
    
	@Override
	public final Result doWork() {

		Context context = getApplicationContext();

		// A null push type or any config failure throws inside this block and is swallowed, so the
		// worker falls through to reconnecting.
		try {
			String pushType = PushManager.getInstance().getPushConfig(context).pushType;
			LogUtil.logInfoWithMode(pushType, false);

			/**
			 * Stop the UPNS service when FCM or GCM is the configured push type.
			 */
			if (PushManager.getInstance().getPushConfig(context).pushType.equals("FCM")
				|| PushManager.getInstance().getPushConfig(context).pushType.equals("GCM")) {
				PushConfigLoader.getInstance().stopPushService(context);
				LogUtil.logError("upns stop");
				return Result.success();
			}
		} catch (Exception ignore) {
		}

		try {

			LogUtil.logError("reconnect");
			UpnsService.getInstance().reconnectIfNecessary(context);

			String pushType = PushManager.getInstance().getPushConfig(context).pushType;
			// isEmpty also guards a null type before the comparisons.
			if (!TextUtils.isEmpty(pushType) && (pushType.equals("UPNS") || pushType.equals("UPNC"))) {
				UpnsService.getInstance().subscribe(context);
			}
		} catch (Exception ignore) {
		}

		// Rescheduling runs even when the reconnect block failed; every return reports success.
		PushServiceScheduler.schedule(context);
		return Result.success();
	}
}
