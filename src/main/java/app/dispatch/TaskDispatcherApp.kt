/*
 * Runs the push library's handling of one FCM data payload, with inputs passed as untyped fields
 * that run casts back. A payload containing DOZ_DUMMY is a wake-up: it restarts the library's push
 * service and schedules DelayedTask 0 and 1, delivering nothing. Any other payload is checked
 * against stored sequence numbers, optionally decrypted, and sent as a local broadcast.
 * AppPushService calls run directly, so all of this happens on the caller's thread.
 */
package app.dispatch

// TaskDispatcher's case the app uses: the push library's handling of an FCM message (the default
// case). TaskDispatcher.java, where R8 merged it with library cases (menus, transitions, WorkManager
// proxies, Tag Manager, measurement), stays out of the build.

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.logging.AuthManager
import app.logging.LogUtil
import app.logging.Logger2
import app.push.config.PushConfigStore
import app.push2.PushConfigLoader
import app.util.PayloadCipher
import org.json.JSONException
import org.json.JSONObject
import push.service.DelayedTask
import push.service.PushManager
import push.upns.UpnsService

/** Built by the app's FCM service with the library's PushManager, the payload JSON, a context and its sequence number. */
class TaskDispatcher(
    @JvmField val owner: Any?,
    @JvmField val arg1: Any?,
    @JvmField val arg2: Any?,
    @JvmField val arg3: Any?,
    @JvmField val type: Int
) : Runnable {

    /**
     * Each field must hold the type cast here. A wrong type throws ClassCastException, which the
     * JSONException handler below does not catch.
     */
    override fun run() {
        val pushManager = owner as PushManager
        // payload and seqNo may be null, while owner and context may not.
        val payload = arg1 as String?
        val context = arg2 as Context
        val seqNo = arg3 as String?
        try {
            // An empty or null payload is only logged and dropped.
            if (TextUtils.isEmpty(payload)) {
                Logger2.debug("GCMIntentService", "JsonString::: $payload")
                return
            }
            // The bare assertion lets Kotlin smart-cast payload to String for the rest of the
            // method.
            payload!!
            // A substring match on raw text, tested before the sequence-number store, so a wake-up
            // is never recorded in the FCM seqno list.
            if (payload.contains("DOZ_DUMMY")) {
                LogUtil.logInfoWithMode("UPNS START : true", false)
                // Clears the stop flag before the duplicate check, so it is cleared even for a
                // repeated message.
                PushConfigStore.setBooleanConfig(context, "UPNS_STOP", false)
                // An empty sequence number or "0" is never treated as already received. The
                // stored value is a comma-separated list, and only an exact element match counts.
                if (!TextUtils.isEmpty(seqNo) && seqNo != "0" &&
                    PushConfigStore.getStringConfig(context, "KEY_UPNS_SEQNOS", "").split(",").contains(seqNo)
                ) {
                    // A repeated wake-up stops after the stop flag is cleared but before the
                    // service is restarted.
                    LogUtil.logInfoWithMode("UPNS is already received ", false)
                    return
                }
                Logger2.debug("GCM IntentService", "[IntentService] DOZ_DUMMY received.")
                // A failure in any of these steps is printed but does not stop the delayed tasks
                // below from being posted.
                try {
                    // These steps share one try, so the first failure skips the ones after it.
                    pushManager.getPushConfig(context)
                    PushConfigLoader.getInstance().startPushService(context)
                    UpnsService.getInstance().setWakeLock(context, true)
                    UpnsService.getInstance().reconnect(context)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // These tasks run on the main thread 100 ms and 5000 ms later.
                Handler(Looper.getMainLooper()).postDelayed(DelayedTask(context, 0), 100L)
                Handler(Looper.getMainLooper()).postDelayed(DelayedTask(context, 1), 5000L)
                // Wake-ups end here without a broadcast.
                return
            }
            // Known sequence numbers are dropped. Otherwise the number is saved before parsing, so
            // a payload with malformed JSON still counts as seen.
            if (PushConfigStore.hasFcmSeqno(context, seqNo)) {
                // Dropped without recording again or broadcasting.
                Logger2.debug("fcm multi push", "============== multiple fcm message seqno [ $seqNo] exception =============")
                return
            }
            PushConfigStore.recordFcmSeqno(context, seqNo)
            // A payload that is not a JSON object throws here, after its number was recorded. The
            // handler at the end only prints it, and nothing is broadcast.
            val root = JSONObject(payload)
            // optJSONObject gives null for a missing key or a non-object value. A null aps or mps
            // then fails inside its decryption try and is logged as a decrypt error.
            val aps = root.optJSONObject("aps")
            val mps = root.optJSONObject("mps")
            // For package "a.b" the action is "a.b.GCM_MESSAGE_ARRIVED".
            val intent = Intent(context.packageName + ".GCM_MESSAGE_ARRIVED")
            // enc is read from mps only.
            val enc = PushConfigStore.getJsonString(mps, "enc")
            // Only "PBK" and "PVK" trigger decryption. Any other value passes the payload through.
            if (enc == "PBK" || enc == "PVK") {
                // The key is nullable. A null key skips the doubling and reaches decrypt as is. A
                // 16-character key becomes itself written twice, and a key of any other length is
                // passed unchanged.
                var key: String? = if (enc == "PBK") {
                    // A failure to read the key falls back to an empty key.
                    try {
                        // readKey and then decodeKey are applied to AuthManager.secretKey. Both
                        // return their argument, so the result is secretKey itself.
                        AuthManager.decodeKey(AuthManager.readKey(AuthManager.secretKey))
                    } catch (e: Exception) {
                        ""
                    }
                } else {
                    // For "PVK", the stored push id is the key.
                    PushConfigStore.getConfigValue(context, "GCM_PSID")
                }
                // A 16-character key is doubled to 32 characters.
                if (key != null && key.length == 16) key += key
                // alert and ext are decrypted independently. A decrypted aps or mps is stored as
                // JSON text, so readers of the "JSON" extra must parse it again.
                try {
                    // The decrypted bytes become a String in Kotlin's default UTF-8.
                    aps.put("alert", String(PayloadCipher.decrypt(PushConfigStore.getJsonString(aps, "alert"), key)))
                    // root's "aps" becomes a string only when decryption succeeded. Otherwise it
                    // stays the parsed object.
                    root.put("aps", aps.toString())
                } catch (e: Exception) {
                    // A failed alert leaves root's aps untouched and does not stop the ext step.
                    LogUtil.logError("[IntentService] alert decrypt error")
                }
                try {
                    // Same steps for mps.ext. A failure here keeps mps in object form, and any
                    // decrypted aps stays.
                    mps.put("ext", String(PayloadCipher.decrypt(PushConfigStore.getJsonString(mps, "ext"), key)))
                    root.put("mps", mps.toString())
                } catch (e: Exception) {
                    LogUtil.logError("[IntentService] ext decrypt error")
                }
            }
            // The broadcast carries both the decrypted JSON and the payload as received.
            intent.putExtra("JSON", root.toString())
            // Read again for every message, whether or not PVK used it.
            intent.putExtra("PSID", PushConfigStore.getConfigValue(context, "GCM_PSID"))
            intent.putExtra("ORIGINAL_PAYLOAD_STRING", payload)
            // Same text as the string extra, encoded as UTF-8 bytes.
            intent.putExtra("ORIGINAL_PAYLOAD_BYTES", payload.toByteArray())
            // Screen waking is on unless the preference has been set to false. The wake lock goes
            // 15 seconds later.
            if (PushConfigStore.getBooleanConfig(context, "KEY_USE_SCREEN_LOCK", true)) {
                // The lock is taken before its release task is posted to the main looper, whatever
                // thread run is on.
                UpnsService.getInstance().setWakeLock(context, true)
                Handler(Looper.getMainLooper()).postDelayed(DelayedTask(context, 2), 15000L)
            }
            // Sent last, so receivers get the intent with all extras set.
            PushConfigStore.sendLocalBroadcast(context, ".GCM_MESSAGE_ARRIVED", intent)
        } catch (e: JSONException) {
            // Only malformed JSON is caught here. Other exceptions outside the inner try blocks
            // leave run.
            e.printStackTrace()
        }
    }
}
