/*
 * Completion callback for the app-alive task. onResult copies the returned map into a HashMap,
 * logs it, and stores the current time in milliseconds under the "GCM_APPALIVE_UPDATE" long
 * config. The context passed to the constructor is kept for the whole life of the callback.
 */
package app.push.action;

import android.content.Context;
import android.content.Intent;

import app.push.config.PushConfigStore;
import app.logging.LogUtil;
import push.upns.PushRegistrar;

import java.util.HashMap;
import java.util.Map;

public final class AppAliveReceiver extends PushRegistrar {
    public final Context context;

    public AppAliveReceiver(Context context) {
        this.context = context;
    }

    @Override
    public final void onResult(Map map) {
        String completedAction = this.context.getPackageName() + ".ACTION_COMPLETED";
        Intent intent = new Intent(completedAction);
        intent.putExtra("API_TYPE", "GCM");
        HashMap resultMap = new HashMap();
        // A null map makes putAll throw NullPointerException, and nothing in this method catches
        // it.
        resultMap.putAll(map);
        LogUtil.logDebug(" [GcmActionReceiver] ACTION_GCM_APPALIVE task Completed! taskNo: " + resultMap.toString(), false);
        HashMap hashMap = PushConfigStore.memoryCache;
        if (this.context != null) {
            PushConfigStore.setLongConfig(System.currentTimeMillis(), this.context, "GCM_APPALIVE_UPDATE");
        }
    }
}
