/*
 * Tests of the push library's UPNS operations, run against the stub receiver server and checked on
 * both sides. Each test sets EDIT_PUSH_TYPE to UPNS, then triggers an operation in one of three
 * ways: a login event on the EventBus, an intent through the library's dispatcher, or a direct
 * PushServiceManager call. It then waits, through PushTestSupport.completion, for the
 * ACTION_COMPLETED broadcast whose BUNDLE names that operation and reads its RESULT extra.
 * Server-side effects are read from the JSON under server.data's "push" object, which the
 * superclass rebuilds before every test. Stored effects are read back through PushConfigStore.
 */
package push;

import static com.dortador.wipoint.AppRunner.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.event.EventMessage;
import app.event.LoginEventKey;
import app.push.config.PushConfigStore;
import com.dortador.wipoint.AppRunner;
import com.dortador.wipoint.activity.ReplyModeResolver;
import org.greenrobot.eventbus.EventBus;
import pushmodel.PushUnregisterInfo;
import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest extends PushTestSupport {

    @Test
    public void loginRegistersServiceAndUserOverUpns() throws Exception {
        PushConfigStore.setStringConfig(context, "EDIT_PUSH_TYPE", "UPNS");
        context.getSharedPreferences("prefs_name", 0).edit().putBoolean("PREF_APP_FIRST_EXECUTE", true).commit();
        new AppRunner().run(AppRunner.launcherIntent(null), 10000);
        HashMap<LoginEventKey, Object> login = new HashMap<>();
        login.put(LoginEventKey.KEY_USER_ID, "kim");
        login.put(LoginEventKey.KEY_USER_NO, "1001");
        login.put(LoginEventKey.KEY_PUSH_ON_OFF, "Y");

        // The login map carries the user id "kim" and the user number "1001". The assertions below
        // expect the number to become CUID and the id to become CNAME, both on the server and in
        // config.
        EventBus.getDefault().post(new EventMessage(ReplyModeResolver.EventCode.LOGIN_SUCC, login));

        // Blocks for up to 15 s until the combined registration reports its completion.
        Intent result = completion(".REG_SERVICE_AND_USER");
        // The whole RESULT string is the failure message, so a wrong code shows what the server
        // sent back.
        assertTrue(result.getStringExtra("RESULT"), result.getStringExtra("RESULT").contains("RESULT_CODE=200"));
        // Keeps only the .ctl endpoints, in request order. Only the first two are checked, so any
        // later calls the app makes do not affect the test.
        List<String> calls = server.log.stream().map(r -> r.path).filter(p -> p.endsWith(".ctl")).collect(Collectors.toList());
        assertEquals(Arrays.asList("/asking_authorization.ctl", "/new_rcv_register_service_and_user.ctl"), calls.subList(0, 2));
        JsonObject service = server.data.getAsJsonObject("push").getAsJsonArray("services").get(0).getAsJsonObject();
        assertEquals("1001", service.get("CUID").getAsString());
        assertEquals("kim", service.get("CNAME").getAsString());
        // The PSID the server assigned to the new service record must be the one the library
        // stored as UPNS_PSID.
        assertEquals(service.get("PSID").getAsString(), PushConfigStore.getConfigValue(context, "UPNS_PSID"));
        assertEquals("1001", PushConfigStore.getConfigValue(context, "CUID"));
        // The broker port reaches the library only through the server's "upns" settings, which
        // PushTestSupport sets. No broker is started here, so only the stored URL is checked.
        assertEquals("tcp://127.0.0.1:" + BROKER_PORT, PushConfigStore.getConfigValue(context, "UPNS_SERVER_URL"));
    }

    @Test
    public void otherOperationsReachTheirEndpointsAndReport() throws Exception {
        PushConfigStore.setStringConfig(context, "EDIT_PUSH_TYPE", "UPNS");
        // A live reference to the server's array, so the final size check sees records that were
        // removed during the test.
        JsonArray services = server.data.getAsJsonObject("push").getAsJsonArray("services");

        action(".UPNS_REG_PUSHSERVICE");
        assertCode("200", ".REG_PUSHSERVICE");
        // One service record is read once and checked again after later operations. The test
        // relies on the server updating this same JsonObject in place.
        JsonObject service = services.get(0).getAsJsonObject();
        assertEquals(service.get("PSID").getAsString(), PushConfigStore.getConfigValue(context, "UPNS_PSID"));
        // The REG_USER request carries no user extras, so the expected CUID comes from these
        // config values.
        PushConfigStore.setStringConfig(context, "CUID", "1001");
        PushConfigStore.setStringConfig(context, "CNAME", "kim");
        action(".UPNS_REG_USER");
        assertCode("200", ".REG_USER");
        assertEquals("1001", service.get("CUID").getAsString());
        action(".UPNS_CHECKON_SERVICE");
        assertTrue(completion(".IS_REGISTERED_SERVICE").getStringExtra("RESULT").contains("ISREGISTER=Y"));
        // GROUPSEQ is added after action() returns. This works only because the intent is read
        // once the looper runs.
        action(".UPNS_REG_GROUP").putExtra("GROUPSEQ", "7");
        assertCode("200", ".REG_GROUP");
        assertEquals("7", server.data.getAsJsonObject("push").getAsJsonArray("groups").get(0).getAsJsonObject().get("GROUPSEQ").getAsString());
        action(".UPNS_UNREG_GROUP").putExtra("GROUPSEQ", "7");
        assertCode("200", ".UNREG_GROUP");
        action(".UPNS_INITBADGENO").putExtra("BADGENO", "0");
        assertCode("200", ".INITBADGENO");
        assertEquals("0", service.get("BADGENO").getAsString());
        action(".UPNS_APPALIVE");
        // App-alive sends no completion that is checked here. Instead the test waits for
        // GCM_APPALIVE_UPDATE to move from its default of 0 to a stored timestamp.
        await(() -> PushConfigStore.getLongConfig(0L, context, "GCM_APPALIVE_UPDATE") > 0, 10000);
        assertTrue(service.has("ALIVE"));
        PushUnregisterInfo read = new PushUnregisterInfo();
        read.pnsId = "UPNS";
        read.seqNo = "31";
        read.messageUniqueKey = "m31";
        // The server records a read confirmation under "reads", keyed by the message's unique key
        // "m31".
        action(".UPNS_READ_CONFIRM").putExtra("receive_msg_info", read);
        assertCode("200", ".READ_CONFIRM");
        assertEquals("m31", server.data.getAsJsonObject("push").getAsJsonArray("reads").get(0).getAsJsonObject().get("MESSAGEUNIQUEKEY").getAsString());
        action(".UPNS_UNREG_USER");
        assertCode("200", ".UNREG_USER");
        // Unregistering the user leaves the service record in place with CUID reset to GUEST.
        assertEquals("GUEST", service.get("CUID").getAsString());

        // A direct call, not a dispatched intent. Its completion is reported under
        // .UNREG_PUSHSERVICE, and it is expected to remove the server's service record and clear
        // UPNS_PSID to "".
        PushServiceManager.getInstance().unregisterServiceAndUser(context);

        assertCode("200", ".UNREG_PUSHSERVICE");
        assertEquals(0, services.size());
        assertEquals("", PushConfigStore.getConfigValue(context, "UPNS_PSID"));
    }

    @Test
    public void serverErrorCodeReachesTheApp() throws Exception {
        PushConfigStore.setStringConfig(context, "EDIT_PUSH_TYPE", "UPNS");
        // Replacing "apps" with an empty array removes this package from the server's registered
        // apps, so registration is refused with code 2001.
        server.data.getAsJsonObject("push").add("apps", new JsonArray());

        PushServiceManager.getInstance().registerServiceAndUser(context, "1001", "kim");

        assertCode("2001", ".REG_SERVICE_AND_USER");
        // On the error nothing is stored, and the request count of exactly 1 shows the error code
        // is not retried.
        assertEquals("", PushConfigStore.getConfigValue(context, "UPNS_PSID"));
        assertEquals(1, server.requests("/new_rcv_register_service_and_user.ctl").size());
    }

    @Test
    public void registrationRetriesWhenTheServerIsDown() throws Exception {
        PushConfigStore.setStringConfig(context, "EDIT_PUSH_TYPE", "UPNS");
        int port;
        // Binding port 0 takes a free port from the OS. Closing the socket right away leaves that
        // port with nothing listening.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // Sends the library's requests to the empty port, so the first registration attempt cannot
        // connect.
        PushConfigStore.setStringConfig(context, "CUSTOM_RECEIVER_SERVER_URL", "http://127.0.0.1:" + port + "/");
        // The late server shares the default server's data, so its answers use the same push
        // records the superclass set up.
        ApiServer late = new ApiServer(server.data);

        PushServiceManager.getInstance().registerServiceAndUser(context, "1001", "kim");
        // Runs the work queued on the main looper, which makes the first, failing attempt.
        shadowOf(Looper.getMainLooper()).idle();
        // The first attempt finds nothing listening; the retry comes 2 to 3 s later.
        Thread.sleep(1000);
        late.start(port);
        try {
            assertCode("200", ".REG_SERVICE_AND_USER");
            // Exactly one request reaches the late server, since the first attempt never
            // connected.
            assertEquals(1, late.requests("/new_rcv_register_service_and_user.ctl").size());
        } finally {
            // Stopped in finally so its port is released even when an assertion fails.
            late.stop();
        }
    }

    /** Sends a request the library's way, through its dispatcher; extras may be added until the looper runs. */
    private Intent action(String bundle) {
        // The request's BUNDLE names the operation with a UPNS_ prefix. Its completion comes back
        // under another name: ".UPNS_REG_USER" reports as ".REG_USER", and ".UPNS_CHECKON_SERVICE"
        // reports as ".IS_REGISTERED_SERVICE".
        Intent intent = new Intent(context.getPackageName() + ".ACTION_UPNS").putExtra("BUNDLE", bundle);
        PushConfigStore.dispatchIntent(context, intent);
        return intent;
    }

    private void assertCode(String code, String bundle) throws InterruptedException {
        String result = completion(bundle).getStringExtra("RESULT");
        // The trailing comma stops a prefix match. For example, "RESULT_CODE=2001," does not
        // contain "RESULT_CODE=200,", so an expected 200 cannot pass on a 2001 result.
        assertTrue(result, result.contains("RESULT_CODE=" + code + ","));
    }
}
