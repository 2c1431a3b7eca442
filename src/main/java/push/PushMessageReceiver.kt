/*
 * Parses the broadcast's JSON extra and posts the alert text to a PlaceholderHandler together with
 * the PSID, the mps ext value and the whole object. It then reports the raw payload to the push
 * service manager.
 */
package push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import org.json.JSONObject

/**
 * The app's receiver for <pkg>.GCM_MESSAGE_ARRIVED: the message text (aps.alert) goes through
 * [PlaceholderHandler] to the notification, and the receipt is confirmed to the push server.
 */
class PushMessageReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A broadcast without the JSON extra is ignored entirely, so nothing is shown and nothing
        // is confirmed.
        val payload = intent.getStringExtra("JSON") ?: return
        val json = JSONObject(payload)
        // A decrypted aps or mps arrives as JSON text rather than an object.
        val aps = json.optJSONObject("aps") ?: JSONObject(json.optString("aps", "{}"))
        val mps = json.optJSONObject("mps") ?: JSONObject(json.optString("mps", "{}"))
        // The application context stays valid after onReceive returns, unlike the receiver's own
        // context. The message uses what 0, and its obj is the alert text, or "" when aps has
        // none.
        PlaceholderHandler(context.applicationContext, intent.getStringExtra("PSID"), mps.optString("ext"), json)
            .obtainMessage(0, aps.optString("alert"))
            .sendToTarget()
        // The raw string is passed on, not the parsed object.
        PushServiceManager.getInstance().onMessageReceived(context, payload)
    }
}
