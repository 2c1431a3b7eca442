/*
 * Completion callback for push-service registration. When the configured propertyPushType is not
 * "ALL", onResult copies and logs the result map, then dispatches a "<package>.ACTION_COMPLETED"
 * intent with API_TYPE "GCM" and BUNDLE ".REG_PUSHSERVICE". In "ALL" mode it does nothing, not
 * even logging.
 */
package app.push.action;

import android.content.Context;
import android.content.Intent;

import app.push.config.PushConfigStore;
import app.push2.PushConfigLoader;
import app.logging.LogUtil;
import push.upns.PushRegistrar;

import java.util.HashMap;
import java.util.Map;

public final class RegPushServiceReceiver extends PushRegistrar {
    public final Context context;

    public RegPushServiceReceiver(Context context) {
        this.context = context;
    }

    @Override
    public final void onResult(Map map) {
        String pushMode = PushConfigLoader.getInstance().getPushConfig(this.context).propertyPushType;
        // Calling "ALL".equals on the literal allows a null mode, which counts as not "ALL" and so
        // leads to a dispatch.
        if (!"ALL".equals(pushMode)) {
            try {
                Intent intent = new Intent(this.context.getPackageName() + ".ACTION_COMPLETED");
                intent.putExtra("API_TYPE", "GCM");
                HashMap resultMap = new HashMap();
                resultMap.putAll(map);
                LogUtil.logDebug(resultMap.toString(), false);
                intent.putExtra("BUNDLE", ".REG_PUSHSERVICE");
                intent.putExtra("RESULT", resultMap.toString());
                PushConfigStore.dispatchIntent(this.context, intent);
            } catch (Exception e) {
                LogUtil.formatException(e);
            }
        }
    }
}
