/*
 * Handles events from the MQTT client behind the push session. Lost connections go to UpnsService
 * for a reconnect. Each arriving payload is broadcast locally, then either completed or passed to
 * PushManager, depending on the stored confirm type.
 */
package callbacks;

import android.content.Context;
import android.content.Intent;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttMessage;

import java.nio.charset.StandardCharsets;

import app.logging.Logger2;
import app.push.config.PushConfigStore;
import push.service.PushManager;
import push.upns.UpnsService;

/**
 * The UPNS session's MQTT callback: a message on the PSID topic is broadcast as
 * <pkg>.UPNS_MESSAGE_ARRIVED and confirmed to the receiver server (unless the confirm type is
 * "manual", where the app confirms); a lost connection schedules a reconnect.
 */
public final class ConnectionCallback implements MqttCallback {
    public final Context context;

    public ConnectionCallback(Context context) {
        this.context = context;
    }

    @Override
    public void connectionLost(Throwable cause) {
        Logger2.debug("UpnsService", "[UPNSService] connection lost: " + cause);
        UpnsService.getInstance().scheduleReconnect(context, -1);
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) throws Exception {
        String payload = new String(message.getPayload(), StandardCharsets.UTF_8);
        UpnsService service = UpnsService.getInstance();
        // A wake lock is held across the broadcast and the hand-off, then released at the end.
        service.setWakeLock(context, true);
        Intent intent = new Intent(context.getPackageName() + ".UPNS_MESSAGE_ARRIVED");
        intent.putExtra("JSON", payload);
        // The PSID is read from the stored config on every message.
        intent.putExtra("PSID", PushConfigStore.getConfigValue(context, "UPNS_PSID"));
        PushConfigStore.sendLocalBroadcast(context, ".UPNS_MESSAGE_ARRIVED", intent);
        // An unset confirm type counts as "auto". In manual mode, the shared connection is told,
        // by message id and QoS, that the app has finished with this message; otherwise the
        // payload goes to PushManager.
        if ("manual".equals(PushConfigStore.getStringConfig(context, "KEY_RECEIVE_CONFIRM_TYPE", "auto"))) {
            UpnsService.connection.messageArrivedComplete(message.getId(), message.getQos());
        } else {
            PushManager.getInstance().onMessageReceived(context, payload);
        }
        service.setWakeLock(context, false);
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }
}
