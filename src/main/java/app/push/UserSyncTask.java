/*
 * Runs one of four member and device sync jobs chosen by the action code. Action 0 stores a member
 * id and posts a login request. Action 1 decrypts cookie id, user info and recent goods from one
 * encrypted web value, saves the goods list, and posts a web-sync request unless this install is
 * already synced. Action 2 waits one second and then posts member agreement. Every other action
 * registers a push token. Each job returns early with a warning when PushManager.initialized is
 * unset, and each logs any exception instead of throwing.
 */
package app.push;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import common.StringDecoder;

import app.config.EncodedPreferences;

import app.core.KeyConstants;

import java.net.URLDecoder;
import java.util.UUID;

import model.DeviceInfo;
import model.PushRequest;

import org.json.JSONObject;

import app.util.AppUtils2;

public final class UserSyncTask implements Runnable {
    /**
     * 0 stores and sends a member id, 1 syncs from the encrypted web value, 2 sends member
     * agreement, and any other value sends a push token.
     */
    public final int action;

    public final PushManager manager;

    /**
     * Member id for actions 0 and 2, the encrypted web payload for 1, and the push token
     * otherwise.
     */
    public final String value;

    public UserSyncTask(PushManager manager, String value, int action) {
        this.action = action;
        this.manager = manager;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                PushManager pushManager = this.manager;
                String value = this.value;
                String tag = PushManager.logTag;
                try {
                    if (!PushManager.initialized) {
                        AppUtils2.logWarning(
                                tag,
                                "Authentication failure. Check the Service Key and PackageName in SDK configuration.");
                        return;
                    }
                    // Null, empty, or equal to the normalized empty string is rejected with a
                    // warning before anything is stored.
                    if (StringDecoder.isNullOrEmpty(
                                    value)
                            || value.equals(
                                    StringDecoder.normalize(""))) {
                        AppUtils2.logWarning(
                                tag, "MemberId variable is empty. You need to check the value.");
                        return;
                    }
                    EncodedPreferences encodedPreferences =
                            pushManager.preferences;
                    String memberIdKey = EncodedPreferences.KEY_MEMBER_ID;
                    // The previously stored member id is read before the new one is written, so
                    // the two can be compared.
                    String memberId =
                            pushManager.setMemberId(
                                    encodedPreferences.getString(memberIdKey, null));
                    String deviceId =
                            pushManager.preferences.getString(
                                    EncodedPreferences.KEY_DEVICE_ID, null);
                    if (StringDecoder.isEmpty(value)) {
                        AppUtils2.logWarning(
                                tag, "The value of memberId is empty.");
                        return;
                    }
                    // A different member gets a fresh device id.
                    if (memberId != null
                            && !memberId.isEmpty()
                            && !memberId.equals(value)) {
                        // The new UUID is used only in this request and is not written to
                        // KEY_DEVICE_ID here. Example: stored member "A" with new value "B" gets a
                        // random id, while "A" again, or no stored member, keeps the stored device
                        // id.
                        deviceId = UUID.randomUUID().toString();
                    }
                    // The member id is saved wrapped in JSON, e.g. value "u1" is stored as
                    // {"memberId":"u1"} through the encoded-string helper.
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("memberId", value);
                    SharedPreferences.Editor edit =
                            pushManager.prefs.edit();
                    EncodedPreferences.putEncodedString(
                            edit,
                            memberIdKey,
                            jSONObject.toString());
                    edit.apply();
                    String serviceKey = pushManager.configStore.getApiKey();
                    String installId = pushManager.getOrCreateDeviceId();
                    // An empty or missing device id is sent as null, so Gson omits it.
                    String dId =
                            deviceId == null || deviceId.isEmpty() ? null : deviceId;
                    PushRequest request =
                            new PushRequest(
                                    serviceKey, "", null, installId, dId, null, null, null, value,
                                    null);

                    JSONObject execute = new JSONObject(new Gson().toJson(request));
                    // Sent to appId plus LOGIN_PATH only after the new member id has been queued
                    // for saving.
                    pushManager.resourceCache.send(
                            PushManager.appId + KeyConstants.LOGIN_PATH, execute);
                    return;
                } catch (Exception e) {
                    AppUtils2.logWarningWithException(
                            tag,
                            "Error method setServiceLogin() logging",
                            e);
                    return;
                }
            }
            case 1: {
                PushManager pushManager = this.manager;
                final String encrypted = this.value;
                String tag = PushManager.logTag;
                try {
                    if (!PushManager.initialized) {
                        AppUtils2.logWarning(
                                tag,
                                "Authentication failure. Check the Service Key and PackageName in SDK configuration.");
                        return;
                    }
                    // Each field is decrypted from the same input with its own key: a string
                    // resource formatted with a value derived from the API key.
                    String formatId = StringDecoder.formatId(pushManager.configStore.getApiKey());
                    final String cookieId =
                            StringDecoder.decrypt(encrypted, PushManager.context.getString(KeyNames.KEY_VARIABLE_ZALVITRA_CK, formatId));
                    final String userInfo =
                            StringDecoder.decrypt(encrypted, PushManager.context.getString(KeyNames.KEY_VARIABLE_ZALVITRA_UI, formatId));
                    String recentGoods =
                            StringDecoder.decrypt(
                                    encrypted,
                                    PushManager.context.getString(
                                            KeyNames.KEY_VARIABLE_ZALVITRA_RECENT_GOODS, formatId));
                    // Recent goods are URL-decoded, split on commas and saved as a JSON array,
                    // e.g. "a%2Cb" becomes "a,b", then ["a","b"]. This happens before the cookie
                    // checks, so it is saved even when nothing is sent.
                    if (recentGoods != null && !recentGoods.isEmpty()) {
                        String[] split =
                                URLDecoder.decode(recentGoods, "utf-8").split(",");
                        SharedPreferences.Editor edit = pushManager.prefs.edit();
                        String recentGoodsKey = EncodedPreferences.KEY_RECENT_GOODS;
                        String json = new Gson().toJson(split);
                        EncodedPreferences.putEncodedString(
                                edit, recentGoodsKey, json);
                        edit.apply();
                    }
                    // The cookie is read through the shared Sdk.INSTANCE, not this task's manager,
                    // and then passed to disableCookieSyncIfStale.
                    String cookie =
                            Sdk.INSTANCE
                                    .preferences
                                    .getString(
                                            EncodedPreferences.KEY_COOKIE,
                                            null);
                    PushManager.disableCookieSyncIfStale(cookie);
                    String key = EncodedPreferences.KEY_FLAG_SYNCED;
                    // The sync flag is read as a plain boolean from the underlying
                    // SharedPreferences, not through the encoded getString.
                    boolean isSyncFlagSet =
                            pushManager.preferences.prefs.getBoolean(
                                    key, false);
                    // Both cookie id and user info must decrypt to non-empty text, or the job ends
                    // without sending.
                    if (StringDecoder.isNullOrEmpty(cookieId)
                            || StringDecoder.isNullOrEmpty(userInfo)) {
                        return;
                    }
                    // Skipped only when the flag is set and the cookie id equals this install's
                    // id; a different cookie id is sent even with the flag set.
                    if (isSyncFlagSet
                            && cookieId.equals(pushManager.getOrCreateDeviceId())) {
                        return;
                    }
                    String storedDeviceId =
                            pushManager.preferences.getString(EncodedPreferences.KEY_DEVICE_ID, null);
                    String mId =
                            pushManager.setMemberId(
                                    pushManager.preferences.getString(
                                            EncodedPreferences.KEY_MEMBER_ID, null));
                    String dId =
                            StringDecoder.isEmpty(storedDeviceId)
                                    ? pushManager.getOrCreateDeviceId()
                                    : storedDeviceId;
                    String serviceKey = pushManager.configStore.getApiKey();
                    String installId = pushManager.getOrCreateDeviceId();
                    String memberId = mId != null && !mId.isEmpty() ? mId : null;
                    PushRequest request =
                            new PushRequest(serviceKey,
                                    "",
                                    null,
                                    installId,
                                    dId,
                                    cookieId,
                                    userInfo,
                                    null,
                                    memberId,
                                    null);

                    JSONObject execute = new JSONObject(new Gson().toJson(request));
                    pushManager.resourceCache.send(
                            PushManager.appId + KeyConstants.WEB_SYNC_PATH, execute);
                    // Logs the cookie id at verbose level after the request has been handed to the
                    // resource cache.
                    AppUtils2.logVerbose(
                            tag,
                            "sync web to native : " + cookieId);
                    return;
                } catch (Exception e) {
                    AppUtils2.logWarningWithException(
                            tag,
                            "Error method setWebViewLogger() logging",
                            e);
                    return;
                }
            }
            case 2: {
                PushManager pushManager = this.manager;
                String memberId = this.value;
                String tag = PushManager.logTag;
                try {
                    if (!PushManager.initialized) {
                        AppUtils2.logWarning(
                                tag,
                                "Authentication failure. Check the Service Key and PackageName in SDK configuration.");
                        return;
                    }
                    // Blocks this worker thread for one second before reading the device id; an
                    // interruption throws and is logged by the catch.
                    Thread.sleep(1000L);
                    String dId =
                            pushManager.preferences.getString(
                                    EncodedPreferences.KEY_DEVICE_ID, null);
                    // The empty member id check comes after the wait, so the delay is spent even
                    // when nothing is sent.
                    if (StringDecoder.isEmpty(memberId)) {
                        AppUtils2.logWarning(
                                tag, "The value of memberId is empty.");
                        return;
                    }
                    if (StringDecoder.isEmpty(dId)) {
                        dId = pushManager.getOrCreateDeviceId();
                    }
                    String serviceKey = pushManager.configStore.getApiKey();
                    String installId = pushManager.getOrCreateDeviceId();
                    PushRequest request =
                            new PushRequest(serviceKey,
                                    "",
                                    null,
                                    installId,
                                    dId,
                                    null,
                                    null,
                                    null,
                                    memberId,
                                    null);

                    JSONObject execute = new JSONObject(new Gson().toJson(request));
                    pushManager.resourceCache.send(
                            PushManager.appId + KeyConstants.MEMBER_AGREED_PATH, execute);
                    return;
                } catch (Exception e) {
                    AppUtils2.logWarningWithException(
                            tag,
                            "Error method syncMemberAgreed() logging",
                            e);
                    return;
                }
            }
            default: {
                PushManager pushManager = this.manager;
                String pushToken = this.value;
                String tag = PushManager.logTag;
                try {
                    if (!PushManager.initialized) {
                        AppUtils2.logWarning(
                                tag,
                                "Authentication failure. Check the Service Key and PackageName in SDK configuration.");
                        return;
                    }
                    String deviceId =
                            pushManager.preferences.getString(
                                    EncodedPreferences.KEY_DEVICE_ID, null);
                    if (StringDecoder.isEmpty(deviceId)) {
                        deviceId = pushManager.getOrCreateDeviceId();
                    }
                    // An empty token logs a warning and sends nothing.
                    if (!StringDecoder.isEmpty(pushToken)) {
                        String serviceKey = pushManager.configStore.getApiKey();
                        String installId = pushManager.getOrCreateDeviceId();
                        // The token travels in the third DeviceInfo position; all other positions
                        // are null.
                        DeviceInfo deviceInfo =
                                new DeviceInfo(
                                        null,
                                        null,
                                        pushToken,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null);
                        PushRequest request =
                                new PushRequest(serviceKey,
                                        "",
                                        null,
                                        installId,
                                        deviceId,
                                        null,
                                        null,
                                        null,
                                        null,
                                        deviceInfo);

                        // Sent to appId plus PUSH_TOKEN_PATH with the stored or generated device
                        // id.
                        JSONObject execute = new JSONObject(new Gson().toJson(request));
                        pushManager.resourceCache.send(
                                PushManager.appId + KeyConstants.PUSH_TOKEN_PATH, execute);
                        return;
                    }
                    AppUtils2.logWarning(
                            tag, "The value of pushToken is empty.");
                    return;
                } catch (Exception e) {
                    AppUtils2.logWarningWithException(
                            tag,
                            "Error method setPushToken() logging",
                            e);
                    return;
                }
            }
        }
    }
}
