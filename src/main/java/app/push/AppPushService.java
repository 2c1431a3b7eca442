/*
 * Extends the SDK's PushService and overrides its two FCM callbacks. String-valued message data is
 * turned into nested JSON for the library, and everything else is handed to the inherited
 * receiver.
 */
package app.push;

import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.dispatch.TaskDispatcher;
import push.PushServiceManager;

/**
 * The app's FCM service: a push library message (its data holds the "mps" object, and "aps") goes to
 * the library's processing under its sequence number; any other message goes to the SDK's receiver as
 * the routed FCM intent. A new token goes to the SDK's server (UserSyncTask 3).
 */
public final class AppPushService extends PushService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();
        if (data.containsKey("mps")) {
            try {
                // Starts from every data entry as a string. mps and aps are then replaced by
                // parsed objects, so TaskDispatcher sees them nested.
                JSONObject payload = new JSONObject(data);
                // An mps that is not a JSON object throws JSONException, which is printed, and the
                // message is dropped.
                JSONObject mps = new JSONObject(data.get("mps"));
                payload.put("mps", mps);
                if (data.containsKey("aps")) {
                    payload.put("aps", new JSONObject(data.get("aps")));
                }
                // optString makes a missing seqno an empty string. run is called directly, so
                // processing happens on this callback's thread, not on the SDK executor.
                new TaskDispatcher(PushServiceManager.getInstance(), payload.toString(), this, mps.optString("seqno"), 0).run();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }
        Intent intent = message.toIntent();
        // The action is overwritten before the intent reaches receiver.
        intent.setAction("firebase_messaging_service_routing_action");
        receiver.onReceive(this, intent);
    }

    @Override
    public void onNewToken(String token) {
        PushManager manager = Sdk.INSTANCE;
        // Queued on the SDK's single-thread executor rather than sent inline.
        manager.taskExecutor.execute(new UserSyncTask(manager, token, 3));
    }
}
