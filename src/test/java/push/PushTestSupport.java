/*
 * Base class for the push tests: it resets the library before each test and drains it after.
 * Before each test it starts the default stub server with empty push lists, clears the library's
 * preference files and static state, and installs a WorkManager that runs work synchronously. It
 * also collects every ACTION_COMPLETED broadcast into `completed`, which subclasses read through
 * completion(). After each test it cancels work and waits until the library's two executors have
 * been idle for a while, so no request or callback spills into the next test. startBroker and
 * stopBroker run a local MQTT broker on BROKER_PORT for the tests that need one.
 */
package push;

import static com.dortador.wipoint.AppRunner.await;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import app.push.config.PushConfigStore;
import app.push2.PushConfigLoader;
import push.service.PushManager;
import push.upns.PushRegistrar;
import push.upns.UpnsService;
import stubserver.ApiServer;

/** Shared set-up of the push tests: the stub receiver server, a clean library state, WorkManager, the MQTT broker. */
public abstract class PushTestSupport {
    /**
     * The same port is written into the server's "upns" settings, so the UPNS server URL the
     * library stores points at the local broker.
     */
    static final int BROKER_PORT = ApiServer.DEFAULT_PORT + 800;
    /**
     * Static, and reassigned by startDefault before every test.
     */
    static ApiServer server;

    Context context;
    /**
     * A copy-on-write list because it is scanned by completion() while broadcasts may still be
     * added to it.
     */
    final List<Intent> completed = new CopyOnWriteArrayList<>();
    Process broker;

    @Before
    public void setUpPush() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = ApiServer.startDefault();
        JsonObject push = server.data.getAsJsonObject("push");
        // Empties the lists the stub server records registrations, groups, acknowledgements and
        // reads into.
        for (String list : new String[] {"services", "groups", "acks", "reads"}) push.add(list, new JsonArray());
        push.add("authKeys", new JsonObject());
        push.add("apps", new JsonArray());
        // Only this package is listed as a registered app. A test that empties the list makes
        // registration fail.
        push.getAsJsonArray("apps").add(context.getPackageName());
        push.getAsJsonObject("upns").addProperty("port", String.valueOf(BROKER_PORT));
        // Clears the log so server.log and requests() show only this test's calls.
        server.log.clear();
        for (String prefs : new String[] {".PUSH_CONFIG_40", ".USER_PUSH_CONFIG", ".PUSH_CONFIG"}) {
            context.getSharedPreferences(context.getPackageName() + prefs, Context.MODE_PRIVATE).edit().clear().commit();
        }
        // Gives every test the same ANDROID_ID value.
        android.provider.Settings.Secure.putString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // The library keeps its state in statics; each test starts from none.
        PushConfigLoader.initialized = false;
        PushConfigLoader.pushConfig = null;
        PushConfigLoader.lastLoadTime = 0L;
        // PushManager is kept: dropping it would let its finalize() clear the settings mid-test.
        PushManager.getInstance().initialized = false;
        UpnsService.instance = null;
        UpnsService.screenReceiver = null;
        UpnsService.initialTaskExecuted = false;
        PushConfigStore.localReceivers.clear();
        PushConfigStore.receiverPaths.clear();
        PushConfigStore.receiverClasses.clear();
        PushConfigStore.registeredReceivers.clear();
        PushConfigStore.memoryCache.clear();
        // Nulls LocalBroadcastManager's singleton through reflection, so receivers registered by
        // earlier tests are dropped and the next getInstance creates a new manager.
        Field lbm = LocalBroadcastManager.class.getDeclaredField("mInstance");
        lbm.setAccessible(true);
        lbm.set(null, null);
        // Runnable::run as the executor runs WorkManager's tasks on the calling thread.
        // setDelegate makes this the instance WorkManager.getInstance returns.
        Configuration work = new Configuration.Builder()
                .setDefaultProcessName(context.getPackageName()).setExecutor(Runnable::run).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, work, new WorkManagerTaskExecutor(work.getTaskExecutor())));
        // Sends the library's requests to the stub server for every test. A test may override this
        // setting afterwards.
        PushConfigStore.setStringConfig(context, "CUSTOM_RECEIVER_SERVER_URL", "http://127.0.0.1:" + ApiServer.DEFAULT_PORT + "/");
        // Registered on the application context, so it catches global ACTION_COMPLETED broadcasts
        // and not those sent through LocalBroadcastManager.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                completed.add(intent);
            }
        }, new IntentFilter(context.getPackageName() + ".ACTION_COMPLETED"));
    }

    /** Lets the library's background work of this test end, so none of it runs into the next test. */
    @After
    public void tearDownPush() throws InterruptedException {
        WorkManager.getInstance(context).cancelAllWork();
        stopBroker();
        // The loop stops once 300 ms pass with neither executor active, or at 10 s in all. For
        // example, a task still active at 1000 ms restarts the quiet period, and the loop ends at
        // 1300 ms or later if nothing else runs.
        long quietSince = System.currentTimeMillis(), end = quietSince + 10000;
        while (System.currentTimeMillis() - quietSince < 300 && System.currentTimeMillis() < end) {
            // Idling the main looper lets work posted there run, and that work may start more
            // executor tasks, which the loop then waits for.
            shadowOf(Looper.getMainLooper()).idle();
            if (UpnsService.EXECUTOR.getActiveCount() > 0 || PushRegistrar.executor.getActiveCount() > 0) {
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(20);
        }
        UpnsService service = UpnsService.instance;
        // Cancels the reconnect timer first so it cannot reopen the connection that is closed
        // next.
        if (service != null && service.reconnectTimer != null) service.reconnectTimer.cancel();
        UpnsService.closeConnection();
    }

    /** The first ACTION_COMPLETED result with this BUNDLE, waited for. */
    Intent completion(String bundle) throws InterruptedException {
        // Waits up to 15 s for a matching BUNDLE. The first match in arrival order is returned.
        await(() -> completed.stream().anyMatch(i -> bundle.equals(i.getStringExtra("BUNDLE"))), 15000);
        return completed.stream().filter(i -> bundle.equals(i.getStringExtra("BUNDLE"))).findFirst().get();
    }

    /** Broadcasts sent through the library's local broadcast manager, collected. */
    List<Intent> local(String suffix) {
        List<Intent> got = new CopyOnWriteArrayList<>();
        // The receiver is never unregistered. It is dropped with the manager when the next setUp
        // resets the singleton.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                got.add(intent);
            }
        }, new IntentFilter(context.getPackageName() + suffix));
        return got;
    }

    void startBroker() throws Exception {
        File conf = File.createTempFile("mosquitto", ".conf");
        conf.deleteOnExit();
        // The broker listens only on loopback, at BROKER_PORT, and accepts clients without
        // credentials.
        Files.writeString(conf.toPath(), "listener " + BROKER_PORT + " 127.0.0.1\nallow_anonymous true\n");
        broker = new ProcessBuilder("/usr/sbin/mosquitto", "-c", conf.getPath()).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            // Polls every 30 ms for up to 5 s. The first successful connection means the broker is
            // listening, and that probe socket is closed at once.
            try (java.net.Socket s = new java.net.Socket("127.0.0.1", BROKER_PORT)) {
                return;
            } catch (java.io.IOException notYet) {
                Thread.sleep(30);
            }
        }
        throw new AssertionError("mosquitto did not start");
    }

    void stopBroker() {
        if (broker != null) {
            broker.destroy();
            try {
                // Waits for the process to exit so its port is free before a later start. Setting
                // the field to null makes a second call do nothing.
                broker.waitFor();
            } catch (InterruptedException ignored) {
            }
            broker = null;
        }
    }
}
