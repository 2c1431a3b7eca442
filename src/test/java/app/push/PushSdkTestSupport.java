/*
 * Shared base of the push SDK tests: one stub server per test class, the application per test, and
 * helpers to read the server's stored lists as snapshots, wait for a record, deliver a push to the
 * app's service and collect the app's broadcasts. After each test it waits until the server stops
 * receiving requests, then empties the SDK's lists, so records from one test never show in the
 * next.
 */
package app.push;

import static com.dortador.wipoint.AppRunner.await;
import static com.dortador.wipoint.AppRunner.drainSdk;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.ApiServer;

/**
 * The push SDK tests' common part: the stub server (up before Robolectric creates the app, whose start
 * configures the SDK and authenticates), its records, waiting.
 */
public abstract class PushSdkTestSupport {
    /**
     * Static, so every test in the class and the static helpers see the same server.
     */
    static ApiServer server;
    Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.startDefault();
    }

    @Before
    public void setUpApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Setting -Dpush.log=true sends Robolectric's log output to standard out.
        if (Boolean.getBoolean("push.log")) org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    /** Lets this test's requests end, then empties the server's lists for the next app start. */
    @After
    public void clearServer() throws Exception {
        drainSdk();
        // Repeats an idle and a 300 ms sleep until the log size is unchanged across one round;
        // seen starts at -1, so the loop always runs once. E.g. 12, then 12 again: done.
        for (int seen = -1; seen != server.log.size(); Thread.sleep(300)) {
            seen = server.log.size();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Reset under the same monitor that sent takes.
        synchronized (server) {
            JsonObject z = server.data.getAsJsonObject("zalvitra");
            for (String list : new String[] {"registrations", "members", "webSyncs", "tokens", "profiles", "agreements", "events"}) {
                z.add(list, new JsonArray());
            }
        }
    }

    /** What the SDK's server kept in one of its lists (registrations, members, tokens, ...). */
    static JsonArray sent(String list) {
        synchronized (server) {
            // deepCopy gives the caller a snapshot that later server writes cannot change.
            return server.data.getAsJsonObject("zalvitra").getAsJsonArray(list).deepCopy();
        }
    }

    /** The first record of the list that has the field with the value, waited for. */
    static JsonObject awaitSent(String list, String field, String value) throws InterruptedException {
        // find runs again after the wait to return the record that satisfied it.
        await(() -> find(list, field, value) != null, 10000);
        return find(list, field, value);
    }

    static JsonObject find(String list, String field, String value) {
        for (JsonElement e : sent(list)) {
            JsonElement v = e.getAsJsonObject().get(field);
            // Missing and JSON null fields never match; values compare as strings, so a boolean
            // true matches "true".
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    /** A push as FCM hands it to the app's service. */
    AppPushService receive(Bundle data) {
        // A new service is created for each push.
        AppPushService service = Robolectric.buildService(AppPushService.class).create().get();
        service.onMessageReceived(new com.google.firebase.messaging.RemoteMessage(data));
        return service;
    }

    /** Broadcasts of this app with package + suffix, collected. */
    List<Intent> broadcasts(String suffix) {
        // Copy-on-write, so adding while another thread iterates the list is allowed.
        List<Intent> got = new CopyOnWriteArrayList<>();
        // The action is the package plus the suffix, e.g. ending in
        // .intent.PUSH_NOTIFICATION_OPENED; the receiver is not exported and stays registered.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                got.add(intent);
            }
        }, new IntentFilter(app.getPackageName() + suffix), Context.RECEIVER_NOT_EXPORTED);
        return got;
    }
}
