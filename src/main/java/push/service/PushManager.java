/*
 * Process-wide entry point for push registration, message receipts and unregistration. Each public
 * method first loads the manifest through PushConfigLoader once, tracked by initialized. It then
 * reads the static PushConfigLoader.pushConfig, whose propertyPushType and pushType choose between
 * FCM work done in background tasks and UPNS work done by broadcasting intents through
 * PushConfigStore.dispatchIntent. Unregistering clears initialized, so the next call loads the
 * manifest again.
 */
package push.service;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import app.logging.LogUtil;
import app.logging.Logger2;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.push2.PushConfigLoader;

import app.push.config.PushConfigStore;

import pushmodel.PushConfig;
import pushmodel.PushRegistrationInfo;
import pushmodel.PushUnregisterInfo;

public final class PushManager {
    /**
     * True once loadManifest has run through this object; unregisterServiceAndUser resets it.
     */
    public boolean initialized = false;
    public static PushManager instance = null;

    /*
     공용 api
     */

    public static PushManager getInstance() {
        // Created lazily on the first call and reused after that.
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    /**
     * Loads the manifest on first use, then returns the loader's config for this context.
     */
    public final PushConfig getPushConfig(Context context) {
        if (!this.initialized) {
            PushConfigLoader.getInstance().loadManifest(context);
            this.initialized = true;
        }
        return PushConfigLoader.getInstance().getPushConfig(context);
    }

    /**
     * Parses a received message as JSON and sends a receipt for it; any parse or send failure is
     * printed and swallowed.
     */
    public final void onMessageReceived(Context context, String message) {
        if (!this.initialized) {
            PushConfigLoader.getInstance().loadManifest(context);
            this.initialized = true;
        }
        try {
            JSONObject jsonObject = new JSONObject(message);
            PushUnregisterInfo pushUnregisterInfo = new PushUnregisterInfo();
            String cuid;
            String psid;
            String messageId;
            String seqNo;
            String senderCode;
            String sendDate;
            // Messages without an mps object carry CUID and PSID themselves. With mps, those two
            // ids come from stored config, and the message fields are read from lowercase keys
            // inside mps.
            if (!jsonObject.has("mps")) {
                cuid = PushConfigStore.getJsonStringValue("CUID", jsonObject);
                psid = PushConfigStore.getJsonStringValue("PSID", jsonObject);
                messageId = PushConfigStore.getJsonStringValue("MESSAGEID", jsonObject);
                seqNo = PushConfigStore.getJsonStringValue("SEQNO", jsonObject);
                senderCode = PushConfigStore.getJsonStringValue("SENDERCODE", jsonObject);
                sendDate = PushConfigStore.getJsonStringValue("SENDDATE", jsonObject);
                try {
                    if (jsonObject.has("DB_IN")) {
                        jsonObject.getString("DB_IN");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // pnsId records which channel delivered the message: UPNS here, GCM in the mps
                // branch.
                pushUnregisterInfo.pnsId = "UPNS";
            } else {
                JSONObject mpsObject = jsonObject.getJSONObject("mps");
                psid = PushConfigStore.getConfigValue(context, "GCM_PSID");
                cuid = PushConfigStore.getConfigValue(context, "CUID");
                messageId = PushConfigStore.getJsonStringValue("messageuniquekey", mpsObject);
                seqNo = PushConfigStore.getJsonStringValue("seqno", mpsObject);
                senderCode = PushConfigStore.getJsonStringValue("sender", mpsObject);
                sendDate = PushConfigStore.getJsonStringValue("senddate", mpsObject);
                PushConfigStore.getJsonStringValue("db_in", mpsObject);
                pushUnregisterInfo.pnsId = "GCM";
            }
            pushUnregisterInfo.appId = PushConfigStore.getProjectId(context);
            // The remaining receipt fields are filled the same way for both message formats, with
            // a fixed version of 2.
            pushUnregisterInfo.version = "2";
            pushUnregisterInfo.seqNo = seqNo;
            pushUnregisterInfo.senderCode = senderCode;
            pushUnregisterInfo.sendDate = sendDate;
            pushUnregisterInfo.messageUniqueKey = messageId;
            pushUnregisterInfo.psid = psid;
            pushUnregisterInfo.cuid = cuid;
            PushConfigLoader.getInstance().getClass();
            PushConfigLoader.sendMessageReceipt(context, pushUnregisterInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the user with the configured push channels. Nothing happens without network, with
     * an invalid cuid, or within 3000 ms of the previous UPNS registration.
     */
    public final void registerServiceAndUser(Context context, String cuid, String cname) {
        if (!PushConfigStore.checkNetwork(context)) {
            Logger2.error("d", "[registerServiceAndUser] network is not connected.");
            return;
        }
        if (!this.initialized) {
            PushConfigLoader.getInstance().loadManifest(context);
            this.initialized = true;
        }
        PushConfigLoader instance = PushConfigLoader.getInstance();
        // pushConfig is static and finalize clears it, so it is reloaded when null even if
        // initialized is true.
        if (PushConfigLoader.pushConfig == null) {
            instance.loadManifest(context);
        }
        if (instance.isCuidValid(context, cuid)) {
            // For MULTI, the FCM step is skipped and control goes straight to UPNS registration.
            // For ALL, config is saved asynchronously and control then continues to UPNS. For any
            // other type, config is saved and the method returns, unless its pushType counts as a
            // UPNS action.
            if (!PushConfigLoader.pushConfig.propertyPushType.equals("MULTI")) {
                if (PushConfigLoader.pushConfig.propertyPushType.equals("ALL")) {
                    // Under a non-user policy, the registration is stored as GUEST regardless of
                    // the given cuid and cname.
                    if (PushConfigLoader.pushConfig.policy.equals("user")) {
                        instance.saveConfigAsync(context, cuid, cname);
                    } else {
                        instance.saveConfigAsync(context, "GUEST", "GUEST");
                    }
                } else if (!PushConfigStore.isUpnsAction(PushConfigLoader.pushConfig.pushType)) {
                    instance.saveConfigAsync(context, cuid, cname);
                    return;
                }
            }
            if (instance.isCuidValid(context, cuid)) {
                long currentTimeMillis = System.currentTimeMillis();
                // Throttle shared through the static lastLoadTime. With a last time of 8000 and
                // now 10000 the gap is 2000, so only the verbose message is logged. At 11001 it
                // proceeds and records 11001.
                if (currentTimeMillis - PushConfigLoader.lastLoadTime > 3000) {
                    PushConfigLoader.lastLoadTime = currentTimeMillis;
                    // For inapp agents, the local service is started only when no running service
                    // (up to 100 are checked) in this package has the class name UPNSService and a
                    // server URL is stored.
                    if (instance.getPushConfig(context).agentServiceType.equals("inapp")) {
                        boolean serviceRunning = false;
                        try {
                            List<ActivityManager.RunningServiceInfo> runningServices = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(100);
                            int i = 0;
                            while (true) {
                                if (i >= runningServices.size()) {
                                    break;
                                } else if (runningServices.get(i).service.getPackageName().equals(context.getPackageName()) && runningServices.get(i).service.getClassName().equals("UPNSService")) {
                                    serviceRunning = true;
                                    break;
                                } else {
                                    i++;
                                }
                            }
                        } catch (Exception e) {
                            // If the service query fails, serviceRunning stays false and the start
                            // is attempted.
                            LogUtil.formatException(e);
                        }
                        if (!serviceRunning) {
                            if (PushConfigStore.getStringConfig(context, "UPNS_SERVER_URL", null) != null) {
                                instance.startPushService(context);
                            }
                            Logger2.debug("PushHandler", "[registerUpnsServiceAndUser] start pushservice!!");
                        }
                    }
                    PushConfigStore.setStringConfig(context, "CNAME", cname);
                    PushRegistrationInfo pushRegistrationInfo = new PushRegistrationInfo();
                    pushRegistrationInfo.appId = PushConfigStore.getProjectId(context);
                    pushRegistrationInfo.cuid = cuid;
                    pushRegistrationInfo.deviceId = PushConfigStore.getDeviceId(context);
                    pushRegistrationInfo.phoneNum = PushConfigStore.getPhoneNumber(context);
                    // The UPNS registration uses the PSID stored under UPNS_PSID, not the FCM
                    // token.
                    pushRegistrationInfo.psid = PushConfigStore.getConfigValue(context, "UPNS_PSID");
                    String pushType = PushConfigLoader.pushConfig.pushType;
                    // pnsId stays GCM for GCM configs. Otherwise useUpnc turns it into UPNC, or
                    // else the configured pushType is sent.
                    if (!pushType.equals("GCM") && PushConfigLoader.pushConfig.useUpnc) {
                        pushType = "UPNC";
                    }
                    pushRegistrationInfo.pnsId = pushType;
                    pushRegistrationInfo.senderId = PushConfigLoader.pushConfig.senderId;
                    pushRegistrationInfo.cName = cname;
                    String packageName = context.getPackageName();
                    // For the agent service type, the intent targets the agent package's action
                    // instead of this app's.
                    if (instance.getPushConfig(context).agentServiceType.equals("agent")) {
                        packageName = instance.getPushConfig(context).agentPackageName;
                    }
                    String action = packageName + ".ACTION_UPNS";
                    Intent intent = new Intent(action);
                    intent.putExtra("BUNDLE", ".UPNS_REG_SERVICE_AND_USER");
                    intent.putExtra("regist_push_info", pushRegistrationInfo);
                    Logger2.debug("PushHandler", "[registerUpnsServiceAndUser] sendBroadcast!!");
                    PushConfigStore.dispatchIntent(context, intent);
                    return;
                }
                LogUtil.logVerbose("not yet time to regServiceAndUser.");
            }
        }
    }

    /**
     * Unregisters from the configured channels and clears initialized.
     */
    public final void unregisterServiceAndUser(Context context) {
        if (!this.initialized) {
            PushConfigLoader.getInstance().loadManifest(context);
            this.initialized = true;
        }
        PushConfigLoader instance = PushConfigLoader.getInstance();
        if (PushConfigLoader.pushConfig == null) {
            instance.loadManifest(context);
        } else {
            instance.getClass();
        }
        // For ALL, this runs the FCM unregister task (PushSessionTask mode 0, owned by the loader)
        // and then also sends the UPNS unregister broadcast. A non-UPNS type runs only the task
        // and returns. MULTI and UPNS types only broadcast.
        if (!PushConfigLoader.pushConfig.propertyPushType.equals("MULTI")) {
            if (PushConfigLoader.pushConfig.propertyPushType.equals("ALL")) {
                instance.getClass();
                PushSessionTask pushSessionTask = new PushSessionTask(0, context, instance);
                Void[] noParams = new Void[0];
                pushSessionTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, noParams);
            } else if (!PushConfigStore.isUpnsAction(PushConfigLoader.pushConfig.pushType)) {
                instance.getClass();
                PushSessionTask pushSessionTask2 = new PushSessionTask(0, context, instance);
                Void[] noParams2 = new Void[0];
                pushSessionTask2.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, noParams2);
                this.initialized = false;
                return;
            }
        }
        instance.getClass();
        Intent intent = new Intent(context.getPackageName() + ".ACTION_UPNS");
        intent.putExtra("BUNDLE", ".UPNS_UNREG_PUSHSERVICE");
        PushConfigStore.dispatchIntent(context, intent);
        this.initialized = false;
    }

    @Override
    public final void finalize() throws Throwable {
        PushConfigLoader.getInstance().getClass();
        if (PushConfigLoader.pushConfig != null) {
            PushConfigLoader.pushConfig = null;
        }
        super.finalize();
    }
}
