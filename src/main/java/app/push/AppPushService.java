package app.push;

import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

/**
 * The app's FCM service: a message goes to the SDK's receiver as the routed FCM intent, a new token
 * to the SDK's server (UserSyncTask 3).
 */
public final class AppPushService extends PushService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Intent intent = message.toIntent();
        intent.setAction("firebase_messaging_service_routing_action");
        receiver.onReceive(this, intent);
    }

    @Override
    public void onNewToken(String token) {
        PushManager manager = Sdk.INSTANCE;
        manager.taskExecutor.execute(new UserSyncTask(manager, token, 3));
    }
}
