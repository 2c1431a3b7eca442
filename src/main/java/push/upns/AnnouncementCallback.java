/*
 * Overrides onResult to log the result map under the UpnsService tag, and does nothing else with
 * it.
 */
package push.upns;

import java.util.Map;

import app.logging.Logger2;

/** Receives the results of the UPNS service's own requests (server config, reallocation); they only apply settings. */
public final class AnnouncementCallback extends PushRegistrar {
    @Override
    public void onResult(Map result) {
        Logger2.debug("UpnsService", "[UPNSService] request completed: " + result);
    }
}
