/*
 * Receives the result of the receiver server's delete-service request and broadcasts it to the app
 * as an ACTION_COMPLETED intent tagged as a GCM unregistration.
 */
package push.service;

import android.content.Intent;

import app.logging.Logger2;

import java.util.Map;

import push.upns.PushRegistrar;

import app.push.config.PushConfigStore;

public final class UnregisterCallback extends PushRegistrar {
    public final PushSessionTask task;

    public UnregisterCallback(PushSessionTask pushSessionTask) {
        this.task = pushSessionTask;
    }

    @Override
    public final void onResult(Map map) {
        Logger2.debug("unregisterGcmService", "[unregisterGcmService] task Completed! resultCode : " + map.toString());
        PushSessionTask pushSessionTask = this.task;
        String action = pushSessionTask.context.getPackageName() + ".ACTION_COMPLETED";
        Intent intent = new Intent(action);
        intent.putExtra("API_TYPE", "GCM");
        intent.putExtra("BUNDLE", ".UNREG_PUSHSERVICE");
        intent.putExtra("RESULT", map.toString());
        PushConfigStore.dispatchIntent(pushSessionTask.context, intent);
    }
}
