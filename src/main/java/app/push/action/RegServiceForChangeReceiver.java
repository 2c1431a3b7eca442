/*
 * Completion callback for service re-registration on change. onResult copies and logs the result
 * map. Unless propertyPushType is "ALL", it then dispatches a "<package>.ACTION_COMPLETED" intent
 * with API_TYPE "GCM", BUNDLE ".REG_SERVICE_AND_USER_FOR_CHANGE" and the map's string form as
 * RESULT.
 */
package app.push.action;

import android.content.Context;
import android.content.Intent;

import app.push.config.PushConfigStore;
import app.push2.PushConfigLoader;
import app.logging.Logger2;
import push.upns.PushRegistrar;

import java.util.HashMap;
import java.util.Map;

import m.client.push.library.receiver.GcmActionReceiver;

public final class RegServiceForChangeReceiver extends PushRegistrar {
    public final Context context;

    public RegServiceForChangeReceiver(Context context) {
        this.context = context;
    }

    @Override
    public final void onResult(Map map) {
        String completedAction = this.context.getPackageName() + ".ACTION_COMPLETED";
        Intent intent = new Intent(completedAction);
        intent.putExtra("API_TYPE", "GCM");
        HashMap resultMap = new HashMap();
        resultMap.putAll(map);
        int receiverState = GcmActionReceiver.a;
        Logger2.debug("GcmActionReceiver", "[GcmActionReceiver] ACTION_REG_PUSHSERVICE task Completed! map.toString(): " + resultMap.toString());
        // The debug log above runs in every mode, and only the dispatch depends on the mode. A
        // null mode counts as not "ALL" and dispatches.
        if (!"ALL".equals(PushConfigLoader.getInstance().getPushConfig(this.context).propertyPushType)) {
            intent.putExtra("BUNDLE", ".REG_SERVICE_AND_USER_FOR_CHANGE");
            intent.putExtra("RESULT", resultMap.toString());
            PushConfigStore.dispatchIntent(this.context, intent);
        }
    }
}
