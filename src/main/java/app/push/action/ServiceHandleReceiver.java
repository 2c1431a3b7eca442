/*
 * Reacts to system and package-scoped broadcasts by starting, stopping or reconnecting the push
 * service, with the persisted UPNS_STOP flag in PushConfigStore as the on/off switch. It first
 * checks the loaded PushConfig: when it is missing, its pushType is empty, or the pushType is
 * "GCM", the service is forced off. It then branches on the action. Boot and package replacement
 * resolve a boot config on the UpnsService singleton and start it. Screen events reschedule unless
 * stopped. START and STOP set the flag. RESTART passes its ACTION extra on to reconnect or
 * reallocate.
 */
package app.push.action;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.push.config.PushConfigStore;
import app.push2.PushConfigLoader;
import app.logging.DefaultIntervals;
import app.logging.LogUtil;
import app.logging.Logger2;
import pushmodel.PushConfig;
import app.util.PushServiceScheduler;
import push.upns.PushTask;
import push.upns.UpnsService;

import java.util.Map;

public final class ServiceHandleReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        PushConfig pushConfig = PushConfigLoader.getInstance().getPushConfig(context);
        // This local copy is read once, and the branches below test the copy, so any change made
        // during this call must set it too, as the GCM block does.
        boolean UPNS_STOP = PushConfigStore.getBooleanConfig(context, "UPNS_STOP", false);
        String lbcallback = intent.getStringExtra("LOCAL_BROADCAST");
        LogUtil.logVerbose(lbcallback);
        try {
            LogUtil.logInfoWithMode(intent.getAction(), false);
        } catch (Exception e) {
        }
        // Here the service is forced off. A STOP_PUSHSERVICE action returns at once. Other actions
        // fall through with UPNS_STOP already true, so the boot and restart branches stop the
        // service instead of starting it.
        if (pushConfig == null || TextUtils.isEmpty(pushConfig.pushType) || pushConfig.pushType.equals("GCM")) {
            // Any exception in this block is swallowed, and the steps after the failing call are
            // skipped.
            try {
                LogUtil.logInfoWithMode(pushConfig == null ? "info null" : "info : not null", false);
                LogUtil.logInfoWithMode(pushConfig.pushType, false);
                PushConfigStore.setBooleanConfig(context, "UPNS_STOP", true);
                UPNS_STOP = true;
                PushServiceScheduler.stop(context);
            } catch (Exception e2) {
            }
            if (intent.getAction().equals(context.getPackageName() + ".STOP_PUSHSERVICE")) {
                LogUtil.logInfoWithMode("[ServiceHandleReceiver] Stop Intent received!", false);
                PushServiceScheduler.stop(context);
                PushConfigStore.setBooleanConfig(context, "UPNS_STOP", true);
                return;
            }
        }
        int defaultIntervalInMilliSecond;
        // When the config is null or restartInterval is not numeric, the value falls back to
        // DefaultIntervals.HTTP_TIMEOUT_MS_INITIATE. For "30" this gives 30 and a maxInterval of
        // 90, and both numbers are only logged.
        try {
            defaultIntervalInMilliSecond = Integer.parseInt(pushConfig.restartInterval);
        } catch (Exception e3) {
            defaultIntervalInMilliSecond = DefaultIntervals.HTTP_TIMEOUT_MS_INITIATE;
        }
        int maxInterval = defaultIntervalInMilliSecond + 60;
        // Boot and package replacement share one start path, which still honours a persisted stop.
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED") || intent.getAction().equals("android.intent.action.MY_PACKAGE_REPLACED")) {
            Logger2.info("ServiceHandleReceiver", "[ServiceHandleReceiver] BOOT_COMPLETED Intent received!");
            if (UPNS_STOP) {
                PushServiceScheduler.stop(context);
                return;
            }
            UpnsService instance = UpnsService.getInstance();
            Logger2.debug(instance.tag, instance.tag + " upnsservice actionStart");
            // A PushConfig sent as the serializable extra "push_config_info" replaces the
            // singleton's boot config. Its restart interval, push type and receive-confirm type
            // are saved to PushConfigStore.
            if (intent.getSerializableExtra("push_config_info") != null) {
                PushConfig pushConfig2 = (PushConfig) intent.getSerializableExtra("push_config_info");
                instance.bootConfig = pushConfig2;
                if (pushConfig2 != null) {
                    PushConfigStore.setStringConfig(context, "RESTART_INTERVAL", pushConfig2.restartInterval);
                    PushConfigStore.setStringConfig(context, "API_TYPE", instance.bootConfig.pushType);
                    PushConfigStore.setStringConfig(context, "KEY_RECEIVE_CONFIRM_TYPE", instance.bootConfig.receiveConfirmType);
                    try {
                        // restartInterval is scaled by 1000, so "30" gives 30000. If parsing
                        // fails, the value becomes 60000 and the boot config is reloaded from the
                        // manifest.
                        DefaultIntervals.HTTP_TIMEOUT_MS_INITIATE = Integer.parseInt(instance.bootConfig.restartInterval) * 1000;
                    } catch (Exception e4) {
                        DefaultIntervals.HTTP_TIMEOUT_MS_INITIATE = 60000;
                        try {
                            PushConfigLoader.getInstance().loadManifest(context);
                            instance.bootConfig = PushConfigLoader.getInstance().getPushConfig(context);
                        } catch (Exception e5) {
                        }
                    }
                }
            }
            // With no usable extra, the config is loaded from the manifest, and file logging is
            // turned on when fileLog is set.
            if (instance.bootConfig == null) {
                PushConfigLoader.getInstance().loadManifest(context);
                instance.bootConfig = PushConfigLoader.getInstance().getPushConfig(context);
                if (instance.bootConfig != null && instance.bootConfig.fileLog) {
                    Logger2.enableFileLogging(context);
                }
            }
            PushConfig pushConfig3 = instance.bootConfig;
            // The resolved config gets the same empty or "GCM" check as above. This branch returns
            // before UPNS_STOP is cleared, so the stop flag stays in place.
            if (pushConfig3 == null || TextUtils.isEmpty(pushConfig3.pushType) || pushConfig3.pushType.equals("GCM")) {
                Logger2.error("UPNSService", "[UPNSService] UPNS SERVICE ActionStop.");
                PushServiceScheduler.stop(context);
                return;
            } else if (PushConfigStore.checkNetwork(context)) {
                LogUtil.logInfoWithMode(" [upnsservice actionStart] network true.", false);
                new PushTask(instance, context).execute(9, context, (Map) null);
            } else {
                instance.start(context);
            }
            // Both paths then schedule the service and clear UPNS_STOP, so later screen events
            // keep restarting it.
            PushServiceScheduler.start(context);
            PushConfigStore.setBooleanConfig(context, "UPNS_STOP", false);
            LogUtil.logInfoWithMode("restart interval : " + defaultIntervalInMilliSecond, false);
            LogUtil.logInfoWithMode("max restart interval : " + maxInterval, false);
        } else if (intent.getAction().equals("android.intent.action.USER_PRESENT") || intent.getAction().equals("android.intent.action.SCREEN_OFF") || intent.getAction().equals("android.intent.action.SCREEN_ON")) {
            if (UPNS_STOP) {
                LogUtil.logError("service stop");
            } else {
                PushServiceScheduler.start(context);
            }
        } else if (intent.getAction().equals(context.getPackageName() + ".START_PUSHSERVICE")) {
            PushServiceScheduler.start(context);
            LogUtil.logInfoWithMode("restart interval : " + defaultIntervalInMilliSecond, false);
            LogUtil.logInfoWithMode("max restart interval : " + maxInterval, false);
            PushConfigStore.setBooleanConfig(context, "UPNS_STOP", false);
        } else if (intent.getAction().equals(context.getPackageName() + ".STOP_PUSHSERVICE")) {
            LogUtil.logInfoWithMode("[ServiceHandleReceiver] Stop Intent received!", false);
            PushServiceScheduler.stop(context);
            LogUtil.logInfoWithMode(".STOP_PUSHSERVICE", false);
            PushConfigStore.setBooleanConfig(context, "UPNS_STOP", true);
            LogUtil.logInfoWithMode("UPNSJobSerive stop", false);
        } else if (intent.getAction().equals(context.getPackageName() + ".RESTART_PUSHSERVICE")) {
            // When stopped, RESTART only stops again. Otherwise the ACTION extra chooses between
            // reconnect and reallocate, and an empty extra does nothing.
            LogUtil.logInfoWithMode("[ServiceHandleReceiver] Reconnect Intent received!", false);
            if (UPNS_STOP) {
                PushServiceScheduler.stop(context);
                LogUtil.logVerbose("upns_stop");
                return;
            }
            String stringExtra = intent.getExtras().getString("ACTION");
            if (!TextUtils.isEmpty(stringExtra)) {
                Logger2.info("ServiceHandleReceiver", "[extra] " + stringExtra);
                if (stringExtra.equals(".RESTART_PUSHSERVICE")) {
                    UpnsService.getInstance().reconnect(context);
                } else if (stringExtra.equals(".KEEPALIVE_PUSHSERVICE")) {
                } else if (stringExtra.equals(".REALLOCATE_PUSHSERVICE")) {
                    UpnsService.getInstance().actionReallocate(context);
                }
            }
        }
    }
}
