/*
 * Sends the user's push-agreement choice to the server from a worker thread. The action code picks
 * one of two variants. They differ only in the fixed marker string put into the request and in the
 * log text used on failure. Each variant reads the stored device and member ids and builds a
 * request through StringDecoder.createAgreedRequest. It then converts the request via Gson into a
 * JSONObject and hands it to the manager's resource cache under appId plus AGREED_PUSH_PATH.
 * Nothing is sent unless PushManager.initialized is set, and any exception is logged and swallowed
 * inside run().
 */
package app.push;

import com.google.gson.Gson;

import common.StringDecoder;

import app.config.EncodedPreferences;

import app.core.KeyConstants;

import model.PushRequest;

import org.json.JSONObject;

import app.util.AppUtils2;

public final class AgreedPushTask implements Runnable {
    /**
     * Selects the variant: 0 sends the "AA" marker, and every other value sends an empty marker
     * string.
     */
    public final int action;

    public final PushManager manager;

    /**
     * Forwarded unchanged as the last argument of createAgreedRequest.
     */
    public final boolean agreed;

    public AgreedPushTask(PushManager manager, boolean agreed, int action) {
        this.action = action;
        this.manager = manager;
        this.agreed = agreed;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                PushManager pushManager = this.manager;
                boolean agreed = this.agreed;
                String tag = PushManager.logTag;
                try {
                    // When the manager is not initialized, the request is skipped and only a
                    // warning is logged.
                    if (PushManager.initialized) {
                        String deviceId =
                                pushManager.preferences.getString(
                                        EncodedPreferences.KEY_DEVICE_ID, null);
                        // The stored member id may be null when none has been saved; whatever
                        // setMemberId returns for it is what goes into the request.
                        String mId =
                                pushManager.setMemberId(
                                        pushManager.preferences.getString(
                                                EncodedPreferences.KEY_MEMBER_ID, null));
                        // An empty stored device id is replaced by the manager's own id, so the
                        // request never carries the empty stored value.
                        if (StringDecoder.isEmpty(deviceId)) {
                            deviceId = pushManager.getOrCreateDeviceId();
                        }
                        PushRequest request =
                                StringDecoder.createAgreedRequest(pushManager.configStore.getApiKey(),
                                        pushManager.getOrCreateDeviceId(),
                                        deviceId,
                                        mId,
                                        "AA",
                                        agreed);
                        // Serializing through Gson first means null fields of the request are left
                        // out of the JSON, since Gson skips nulls by default.
                        JSONObject execute = new JSONObject(new Gson().toJson(request));
                        pushManager.resourceCache.send(
                                PushManager.appId + KeyConstants.AGREED_PUSH_PATH, execute);
                    } else {
                        AppUtils2.logWarning(
                                tag,
                                "Authentication failure. Check the Service Key and PackageName in SDK configuration.");
                    }
                    break;
                } catch (Exception e) {
                    AppUtils2.logWarningWithException(
                            tag,
                            "Error method setAgreedPushAdvertising() logging",
                            e);
                    break;
                }
            }
            // Same steps as case 0 but with an empty marker; on failure it returns rather than
            // breaks, which ends run() the same way because this is the last branch.
            default: {
                PushManager pushManager = this.manager;
                boolean agreed = this.agreed;
                String tag = PushManager.logTag;
                try {
                    if (PushManager.initialized) {
                        String deviceId =
                                pushManager.preferences.getString(
                                        EncodedPreferences.KEY_DEVICE_ID, null);
                        String mId =
                                pushManager.setMemberId(
                                        pushManager.preferences.getString(
                                                EncodedPreferences.KEY_MEMBER_ID, null));
                        if (StringDecoder.isEmpty(deviceId)) {
                            deviceId = pushManager.getOrCreateDeviceId();
                        }
                        PushRequest request =
                                StringDecoder.createAgreedRequest(pushManager.configStore.getApiKey(),
                                        pushManager.getOrCreateDeviceId(),
                                        deviceId,
                                        mId,
                                        "",
                                        agreed);

                        JSONObject execute = new JSONObject(new Gson().toJson(request));
                        pushManager.resourceCache.send(
                                PushManager.appId + KeyConstants.AGREED_PUSH_PATH, execute);
                    } else {
                        AppUtils2.logWarning(
                                tag,
                                "Authentication failure. Check the Service Key and PackageName in SDK configuration.");
                    }
                    break;
                } catch (Exception e) {
                    AppUtils2.logWarningWithException(
                            tag, "Error method setAgreedPush() logging", e);
                    return;
                }
            }
        }
    }
}
