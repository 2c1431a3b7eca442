/*
 * Removes this key from the stub server's accepted keys before the app starts, then checks that
 * the SDK's gate stays closed and that a later user sync sends no further request.
 */
package app.push;

import static com.dortador.wipoint.AppRunner.await;
import static com.dortador.wipoint.AppRunner.drainSdk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonPrimitive;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A service key the server doesn't know: the gate stays shut and the SDK sends nothing more. */
@RunWith(RobolectricTestRunner.class)
public class PushSdkAuthFailureTest extends PushSdkTestSupport {
    static final JsonPrimitive KEY = new JsonPrimitive("wipoint-local-service-key");

    @BeforeClass
    public static void forgetTheKey() throws Exception {
        startServer();
        // Done in @BeforeClass so the change is in place before Robolectric creates the
        // application, whose start authenticates.
        server.data.getAsJsonObject("zalvitra").getAsJsonArray("serviceKeys").remove(KEY);
    }

    @AfterClass
    public static void knowTheKeyAgain() {
        server.data.getAsJsonObject("zalvitra").getAsJsonArray("serviceKeys").add(KEY);
    }

    @Test
    public void unknownServiceKeyKeepsTheGateShut() throws Exception {
        // The first request at "/" is the rejected authentication; after the SDK thread drains and
        // a short sleep, that count must still be 1.
        await(() -> server.requests("/").size() >= 1, 10000);
        drainSdk();
        assertFalse(PushManager.initialized);
        Sdk.INSTANCE.userSync("10042");
        drainSdk();
        Thread.sleep(500);
        assertEquals(1, server.requests("/").size());
    }
}
