/*
 * Completion callback for the service-registration check. onResult copies the result map and logs
 * it. It then sends a "<package>.ACTION_COMPLETED" intent through PushConfigStore.dispatchIntent,
 * with API_TYPE "GCM", BUNDLE ".IS_REGISTERED_SERVICE" and RESULT set to the map's string form.
 */
package app.push.action;

import android.content.Context;
import android.content.Intent;

import app.push.config.PushConfigStore;
import app.logging.LogUtil;
import app.logging.Logger2;
import push.upns.PushRegistrar;

import java.util.HashMap;
import java.util.Map;

import m.client.push.library.receiver.GcmActionReceiver;

public final class CheckOnServiceReceiver extends PushRegistrar {
    public final Context context;

    public CheckOnServiceReceiver(Context context) {
        this.context = context;
    }

    @Override
    public final void onResult(Map map) {
        String completedAction = this.context.getPackageName() + ".ACTION_COMPLETED";
        Intent intent = new Intent(completedAction);
        intent.putExtra("API_TYPE", "GCM");
        // This body sits inside a try, unlike most sibling callbacks, so a null map or a failed
        // dispatch is logged through LogUtil.formatException and nothing is sent.
        try {
            HashMap resultMap = new HashMap();
            resultMap.putAll(map);
            int receiverState = GcmActionReceiver.a;
            Logger2.debug("GcmActionReceiver", "[GCMActionReceiver] ACTION_GCM_CHECKON_SERVICE task Completed! taskNo: " + resultMap.toString());
            intent.putExtra("BUNDLE", ".IS_REGISTERED_SERVICE");
            intent.putExtra("RESULT", resultMap.toString());
            PushConfigStore.dispatchIntent(this.context, intent);
        } catch (Exception e) {
            LogUtil.formatException(e);
        }
    }
}
