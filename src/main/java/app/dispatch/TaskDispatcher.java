package app.dispatch;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.logging.AuthManager;
import app.logging.LogUtil;
import app.logging.Logger2;
import app.push.config.PushConfigStore;
import app.util.PayloadCipher;

import push.service.DelayedTask;
import push.service.PushManager;
import push.upns.UpnsService;

import app.push2.PushConfigLoader;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one of several tasks, selected by {@code type}, on the objects it was created with.
 */
public final class TaskDispatcher implements Runnable {
    /**
     * Selects the branch in run(). Each branch casts owner and arg1 to arg3 to its own types, so a
     * task must be built with the argument order that its type expects.
     */
    public final int type;
    public final Object owner;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    public TaskDispatcher(Object owner, Object arg1, Object arg2, Object arg3, int type) {
        this.type = type;
        this.owner = owner;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    /** Same as the other constructor, with the owner passed last. */
    public TaskDispatcher(Object arg1, Object arg2, Object arg3, Object owner, int type, int marker) {
        this.type = type;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.type) {
            default: {
                PushManager pushManager = (PushManager) owner;
                String payload = (String) arg1;
                Context context = (Context) arg2;
                String seqNo = (String) arg3;
                try {
                    // An empty or null payload is only logged and dropped.
                    if (TextUtils.isEmpty(payload)) {
                        Logger2.debug("GCMIntentService", "JsonString::: " + payload);
                        return;
                    }
                    if (payload.contains("DOZ_DUMMY")) {
                        LogUtil.logInfoWithMode("UPNS START : true", false);
                        // Clears the stop flag before the duplicate check, so it is cleared even
                        // for a repeated message.
                        PushConfigStore.setBooleanConfig(context, "UPNS_STOP", false);
                        boolean alreadyReceived = false;
                        // The check is skipped for a null context, an empty sequence number or
                        // "0", and such a message is never treated as already received.
                        if (context != null && !TextUtils.isEmpty(seqNo) && !seqNo.equals("0")) {
                            String seqNos = PushConfigStore.getStringConfig(context, "KEY_UPNS_SEQNOS", "");
                            try {
                                if (!TextUtils.isEmpty(seqNos)) {
                                    String[] split = seqNos.split(",");
                                    // The stored value is a comma-separated list, and only an
                                    // exact element match counts. For example, "12,34" matches
                                    // "34" but not "3".
                                    alreadyReceived = new ArrayList<>(Arrays.asList(split)).contains(seqNo);
                                }
                            } catch (Exception e) {
                                LogUtil.formatException(e);
                            }
                        }
                        if (alreadyReceived) {
                            LogUtil.logInfoWithMode("UPNS is already received ", false);
                            return;
                        }
                        Logger2.debug("GCM IntentService", "[IntentService] DOZ_DUMMY received.");
                        // A failure in any of these steps is printed but does not stop the delayed
                        // tasks below from being posted.
                        try {
                            pushManager.getPushConfig(context);
                            PushConfigLoader.getInstance().startPushService(context);
                            UpnsService.getInstance().setWakeLock(context, true);
                            UpnsService.getInstance().reconnect(context);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // These tasks run on the main thread 100 ms and 5000 ms later.
                        new Handler(Looper.getMainLooper()).postDelayed(new DelayedTask(context, 0), 100L);
                        new Handler(Looper.getMainLooper()).postDelayed(new DelayedTask(context, 1), 5000L);
                        return;
                    }
                    // Known sequence numbers are dropped. Otherwise the number is saved before
                    // parsing, so a payload with malformed JSON still counts as seen.
                    if (PushConfigStore.hasFcmSeqno(context, seqNo)) {
                        Logger2.debug("fcm multi push", "============== multiple fcm message seqno [ " + seqNo + "] exception =============");
                        return;
                    }
                    PushConfigStore.recordFcmSeqno(context, seqNo);
                    JSONObject root = new JSONObject(payload);
                    JSONObject aps = root.optJSONObject("aps");
                    JSONObject mps = root.optJSONObject("mps");
                    mps.optString("appid");
                    Intent intent = new Intent(context.getPackageName() + ".GCM_MESSAGE_ARRIVED");
                    String enc = PushConfigStore.getJsonString(mps, "enc");
                    // Only "PBK" and "PVK" trigger decryption. Any other value passes the payload
                    // through unchanged.
                    boolean publicKey = enc.equals("PBK");
                    if (publicKey || enc.equals("PVK")) {
                        String alert = PushConfigStore.getJsonString(aps, "alert");
                        String ext = PushConfigStore.getJsonString(mps, "ext");
                        String key;
                        if (publicKey) {
                            try {
                                AuthManager authManager = AuthManager.getInstance(context);
                                String secretKey = AuthManager.secretKey;
                                authManager.getClass();
                                key = AuthManager.decodeKey(AuthManager.readKey(secretKey));
                            } catch (Exception e) {
                                // Any failure to read the key falls back to an empty key, and
                                // decryption is still attempted with it.
                                key = "";
                            }
                            // A 16-character key is doubled to 32 characters.
                            if (key != null && key.length() == 16) {
                                // Keys of any other length, including an empty one, are used
                                // unchanged.
                                key = key.concat(key);
                            }
                        } else {
                            // For "PVK", the stored push id is the key.
                            key = PushConfigStore.getConfigValue(context, "GCM_PSID");
                        }
                        // alert and ext are decrypted independently. A failure in one leaves that
                        // field as received and does not stop the other.
                        try {
                            String decryptedAlert = new String(PayloadCipher.decrypt(alert, key));
                            aps.put("alert", decryptedAlert);
                            // Stores aps as a JSON string, not a nested object, so readers of the
                            // "JSON" extra must parse it again. The same applies to mps below.
                            root.put("aps", aps.toString());
                            LogUtil.logDebug(decryptedAlert, false);
                        } catch (Exception e) {
                            LogUtil.logError("[IntentService] alert decrypt error");
                        }
                        try {
                            String decryptedExt = new String(PayloadCipher.decrypt(ext, key));
                            mps.put("ext", decryptedExt);
                            root.put("mps", mps.toString());
                            LogUtil.logDebug(decryptedExt, false);
                        } catch (Exception e) {
                            LogUtil.logError("[IntentService] ext decrypt error");
                        }
                    }
                    // The broadcast carries both the decrypted JSON and the payload as received.
                    intent.putExtra("JSON", root.toString());
                    intent.putExtra("PSID", PushConfigStore.getConfigValue(context, "GCM_PSID"));
                    intent.putExtra("ORIGINAL_PAYLOAD_STRING", payload);
                    intent.putExtra("ORIGINAL_PAYLOAD_BYTES", payload.getBytes());
                    // Screen waking is on unless the preference has been set to false. The delayed
                    // task runs 15 seconds later on the main thread.
                    if (PushConfigStore.getBooleanConfig(context, "KEY_USE_SCREEN_LOCK", true)) {
                        UpnsService.getInstance().setWakeLock(context, true);
                        new Handler(Looper.getMainLooper()).postDelayed(new DelayedTask(context, 2), 15000L);
                    }
                    PushConfigStore.sendLocalBroadcast(context, ".GCM_MESSAGE_ARRIVED", intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }
}
