/*
 * Tests push delivery on both paths. A message published to a local MQTT broker reaches the UPNS
 * session and is broadcast locally. An FCM data message handed to the app's messaging service
 * becomes one notification. Each path is checked for its receipt confirmation and for the ack the
 * stub API server recorded. The broker, local broadcast capture, completions, the server and the
 * context are inherited from PushTestSupport. On the UPNS path, startBroker must run before
 * loginAndSubscribe so the session can connect.
 */
package push;

import static com.dortador.wipoint.AppRunner.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.dortador.wipoint.activity.StartActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.push.AppPushService;
import app.logging.DefaultIntervals;
import app.push.config.PushConfigStore;
import push.upns.UpnsService;
import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class PushDeliveryTest extends PushTestSupport {

    @Test
    public void upnsMessageArrivesAndIsConfirmed() throws Exception {
        startBroker();
        // The broadcast capture is set up before login so no arrival can be missed.
        List<Intent> arrived = local(".UPNS_MESSAGE_ARRIVED");
        String psid = loginAndSubscribe();

        // The topic is the PSID, which is what the session subscribed to.
        publish(psid, message(psid, "41"));

        await(() -> arrived.size() == 1, 10000);
        assertEquals(message(psid, "41"), arrived.get(0).getStringExtra("JSON"));
        String result = completion(".RECEIVE_CONFIRM").getStringExtra("RESULT");
        // The trailing comma stops a longer code that starts with 200 from matching.
        assertTrue(result, result.contains("RESULT_CODE=200,"));
        // The first ack the stub server stored belongs to this message. It carries its sequence
        // number, the UPNS push id and the session's PSID.
        JsonObject ack = server.data.getAsJsonObject("push").getAsJsonArray("acks").get(0).getAsJsonObject();
        assertEquals("41", ack.get("SEQNO").getAsString());
        assertEquals("UPNS", ack.get("PNSID").getAsString());
        assertEquals(psid, ack.get("PSID").getAsString());
    }

    @Test
    public void upnsSessionReconnectsAfterTheBrokerRestarts() throws Exception {
        startBroker();
        List<Intent> arrived = local(".UPNS_MESSAGE_ARRIVED");
        String psid = loginAndSubscribe();
        long retry = DefaultIntervals.MIN_SEARCH_INTERVAL_MS;
        // Shortens the retry and refresh intervals to 1.5 s so reconnection fits inside the
        // awaits. finally sets them back for later tests.
        DefaultIntervals.MIN_SEARCH_INTERVAL_MS = DefaultIntervals.SUCCESS_REFRESH_INTERVAL_MS = DefaultIntervals.CACHE_DURATION_MS = 1500;
        try {
            // The last connect counts as 10 s ago, the reconnect throttle's window.
            UpnsService.lastConnectTime -= 10000;
            stopBroker();
            startBroker();
            // Waits first for the session to drop, then for it to reconnect.
            await(() -> UpnsService.connection == null || !UpnsService.connection.isConnected(), 5000);
            await(() -> UpnsService.connection != null && UpnsService.connection.isConnected(), 10000);
            // 3.5 s of looper time lets the delayed resubscribe run before the publish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));

            publish(psid, message(psid, "42"));

            await(() -> arrived.size() == 1, 10000);
            assertTrue(arrived.get(0).getStringExtra("JSON").contains("\"SEQNO\":\"42\""));
        } finally {
            DefaultIntervals.MIN_SEARCH_INTERVAL_MS = DefaultIntervals.SUCCESS_REFRESH_INTERVAL_MS = DefaultIntervals.CACHE_DURATION_MS = retry;
        }
    }

    @Test
    public void fcmMessageIsShownOnceAndConfirmed() throws Exception {
        Bundle data = new Bundle();
        // The alert's %VAR1% placeholder is filled from the VAR extra. ext is JSON inside a JSON
        // string and names the tap URL and an image served by the stub server.
        data.putString("aps", "{\"alert\":\"Hello %VAR1%\"}");
        data.putString("mps", "{\"appid\":\"" + context.getPackageName()
                + "\",\"seqno\":\"77\",\"sender\":\"admin\",\"senddate\":\"20240101120000\",\"messageuniquekey\":\"mk77\","
                + "\"title\":\"Sale\",\"body\":\"Today only\",\"ext\":\"{\\\"url\\\":\\\"/goods/77\\\",\\\"img\\\":\\\"http://127.0.0.1:"
                + ApiServer.DEFAULT_PORT + "/splash.jpg\\\"}\"}");
        data.putString("TYPE", "R");
        data.putString("VAR", "Kim");
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // As FCM hands the app's service a message; the second copy has the same sequence number.
        AppPushService service = Robolectric.buildService(AppPushService.class).create().get();
        service.onMessageReceived(new RemoteMessage(data));
        service.onMessageReceived(new RemoteMessage(data));

        // A single notification and, below, a single ack show that the copy with the repeated
        // sequence number was dropped.
        await(() -> shadowOf(notifications).getAllNotifications().size() == 1, 10000);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("my_channel_01", shown.getChannelId());
        assertEquals("Hello Kim", String.valueOf(shown.tickerText));
        // Tapping the notification opens StartActivity with ext's url as INTENT_PUSH_MOVE_URL.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(StartActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("/goods/77", tap.getStringExtra("INTENT_PUSH_MOVE_URL"));
        assertTrue(completion(".RECEIVE_CONFIRM").getStringExtra("RESULT").contains("RESULT_CODE=200,"));
        JsonArray acks = server.data.getAsJsonObject("push").getAsJsonArray("acks");
        assertEquals(1, acks.size());
        assertEquals("77", acks.get(0).getAsJsonObject().get("SEQNO").getAsString());
        // FCM acks carry GCM as their push id.
        assertEquals("GCM", acks.get(0).getAsJsonObject().get("PNSID").getAsString());
    }

    /** Logs in over UPNS, waits for the MQTT session and lets its delayed subscribe run. */
    private String loginAndSubscribe() throws Exception {
        // Chooses UPNS before registering, so registration opens the MQTT session.
        PushConfigStore.setStringConfig(context, "EDIT_PUSH_TYPE", "UPNS");
        PushServiceManager.getInstance().registerServiceAndUser(context, "1001", "kim");
        await(() -> UpnsService.connection != null && UpnsService.connection.isConnected(), 15000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        // The PSID stored during registration is the topic that messages are published to.
        return PushConfigStore.getConfigValue(context, "UPNS_PSID");
    }

    /**
     * Builds the JSON body a UPNS message carries. The same seqNo always gives the same string, so
     * the first test can compare it exactly.
     */
    private static String message(String psid, String seqNo) {
        return "{\"CUID\":\"1001\",\"PSID\":\"" + psid + "\",\"MESSAGEID\":\"m" + seqNo + "\",\"SEQNO\":\"" + seqNo
                + "\",\"SENDERCODE\":\"admin\",\"SENDDATE\":\"20240101120000\",\"MESSAGE\":\"hello\"}";
    }

    private static void publish(String topic, String payload) throws Exception {
        // A short-lived client publishes with QoS 1 and no retain flag. The message goes to the
        // subscriber that is connected and is not kept for later subscribers.
        MqttClient sender = new MqttClient("tcp://127.0.0.1:" + BROKER_PORT, "sender", new MemoryPersistence());
        sender.connect();
        sender.publish(topic, payload.getBytes(StandardCharsets.UTF_8), 1, false);
        sender.disconnect();
        sender.close();
    }
}
