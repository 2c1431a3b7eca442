/*
 * Robolectric tests that drive the push service through its config store, a stub API server,
 * broadcasts and WorkManager, then check stored settings and the state of the unique push work.
 * Each test first seeds config or stub data, then triggers the service by a first config read, a
 * boot broadcast or a direct intent dispatch. The first two tests poll state() through await, and
 * the third idles the main looper before asserting.
 */
package push;

import static com.dortador.wipoint.AppRunner.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.push.config.PushConfigStore;
import app.util.PushServiceScheduler;
import pushmodel.PushConfig;
import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class PushServiceTest extends PushTestSupport {

    @Test
    public void settingsLoadOnFirstUseAndStartTheWorker() throws Exception {
        // With nothing stored yet, this first call should fetch the settings and save API_TYPE and
        // a receiver URL pointing at the stub server's default port.
        PushConfig config = PushServiceManager.getInstance().getPushConfig(context);

        assertEquals("GCM", config.pushType);
        assertEquals("GCM", PushConfigStore.getConfigValue(context, "API_TYPE"));
        assertEquals("http://127.0.0.1:" + ApiServer.DEFAULT_PORT + "/", PushConfigStore.getConfigValue(context, "RECEIVER_SERVER_URL"));
        // Under FCM the worker runs once and leaves the UPNS service stopped.
        await(() -> state() == WorkInfo.State.SUCCEEDED, 10000);
    }

    @Test
    public void bootStartsTheUpnsServiceAndStopEndsIt() throws Exception {
        PushConfigStore.setStringConfig(context, "EDIT_PUSH_TYPE", "UPNS");
        PushConfigStore.setStringConfig(context, "UPNS_PSID", "Pboot");
        PushConfigStore.setStringConfig(context, "CUID", "1001");
        // This service entry carries the same app id, PNSID and PSID as the values stored above,
        // so the boot path finds a UPNS service for this app.
        JsonObject service = new JsonObject();
        service.addProperty("APP_ID", context.getPackageName());
        service.addProperty("PNSID", "UPNS");
        service.addProperty("PSID", "Pboot");
        server.data.getAsJsonObject("push").getAsJsonArray("services").add(service);

        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));

        // A keepalive of 180 is the sign that the communication configuration was fetched and
        // stored, after which exactly one request to that endpoint is expected.
        await(() -> PushConfigStore.getLongConfig(0L, context, "KEY_MQTT_KEEPALIVE_INTERVAL") == 180L, 10000);
        assertEquals(1, server.requests("/rcv_comm_configuration.ctl").size());
        assertEquals(300000L, PushConfigStore.getLongConfig(0L, context, "CBS_LASTCONNECTION_INTERVAL"));
        assertEquals("tcp://127.0.0.1:" + BROKER_PORT, PushConfigStore.getConfigValue(context, "UPNS_SERVER_URL"));
        // While the UPNS service runs, the worker stays unfinished rather than succeeding as it
        // does under FCM.
        assertTrue(state() != null && !state().isFinished());

        // The stop action is prefixed with the package name and should cancel the work and store
        // UPNS_STOP as true.
        context.sendBroadcast(new Intent(context.getPackageName() + ".STOP_PUSHSERVICE"));

        await(() -> state() == WorkInfo.State.CANCELLED, 10000);
        assertTrue(PushConfigStore.getBooleanConfig(context, "UPNS_STOP", false));
    }

    @Test
    public void anActionWithTwoListedReceiverClassesReachesItsReceiverOnce() {
        // The same class name is listed twice, and the test expects only one delivery.
        PushConfigStore.setReceiverClasses(".ACTION_GCM", new ArrayList<>(Arrays.asList(CountingReceiver.class.getName(), CountingReceiver.class.getName())));

        PushConfigStore.dispatchIntent(context, new Intent(context.getPackageName() + ".ACTION_GCM"));

        // Queued broadcasts are delivered only when the main looper runs, so it must be idled
        // before counting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, CountingReceiver.received.get());
    }

    public static class CountingReceiver extends BroadcastReceiver {
        /**
         * Static so the count outlives each receiver instance created for a delivery.
         */
        static final AtomicInteger received = new AtomicInteger();

        @Override
        public void onReceive(Context c, Intent intent) {
            received.incrementAndGet();
        }
    }

    /** The state of the push worker's latest run. */
    private WorkInfo.State state() {
        try {
            List<WorkInfo> infos = WorkManager.getInstance(context).getWorkInfosForUniqueWork(PushServiceScheduler.WORK_NAME).get();
            // The last entry is taken as the latest run; null means no work has been enqueued yet.
            return infos.isEmpty() ? null : infos.get(infos.size() - 1).getState();
        } catch (Exception e) {
            // Checked exceptions from get() become an AssertionError so lambdas passed to await
            // can call this method.
            throw new AssertionError(e);
        }
    }
}
