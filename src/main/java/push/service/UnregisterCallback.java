package push.service;

import android.content.Intent;

import com.google.android.gms.internal.measurement.j7_2;

import app.logging.Logger2;

import java.util.Map;

import push.upns.ActionTask;

import app.push.config.PushConfigStore;

public final class UnregisterCallback extends ActionTask {
    public final PushSessionTask task;

    public UnregisterCallback(PushSessionTask pushSessionTask) {
        this.task = pushSessionTask;
    }

    @Override
    public final void onComplete(Map map) {
        Logger2.debug("unregisterGcmService", "[unregisterGcmService] task Completed! resultCode : " + map.toString());
        StringBuilder builder = new StringBuilder();
        PushSessionTask pushSessionTask = this.task;
        String action = j7_2.c(pushSessionTask.context, builder, ".ACTION_COMPLETED");
        Intent intent = new Intent(action);
        intent.putExtra("API_TYPE", "GCM");
        intent.putExtra("BUNDLE", ".UNREG_PUSHSERVICE");
        intent.putExtra("RESULT", map.toString());
        PushConfigStore.dispatchIntent(pushSessionTask.context, intent);
    }
}
