/*
 * Completion callback for the combined service-and-user registration. onResult always logs the
 * copied result map, then may dispatch a "<package>.ACTION_COMPLETED" intent with BUNDLE
 * ".REG_SERVICE_AND_USER" and the map's string form as RESULT. Outside "ALL" mode it always sends.
 * In "ALL" mode it sends only when the boolean config "KEY_BROADCAST_FCM" is true.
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

public final class RegServiceAndUserReceiver extends PushRegistrar {
    public final Context context;

    public RegServiceAndUserReceiver(Context context) {
        this.context = context;
    }

    @Override
    public final void onResult(Map map) {
        String completedAction = this.context.getPackageName() + ".ACTION_COMPLETED";
        Intent intent = new Intent(completedAction);
        intent.putExtra("API_TYPE", "GCM");
        HashMap resultMap = new HashMap();
        resultMap.putAll(map);
        LogUtil.logDebug(resultMap.toString(), false);
        try {
            String pushMode = PushConfigLoader.getInstance().getPushConfig(this.context).propertyPushType;
            if (!"ALL".equals(pushMode)) {
                intent.putExtra("BUNDLE", ".REG_SERVICE_AND_USER");
                intent.putExtra("RESULT", resultMap.toString());
                PushConfigStore.dispatchIntent(this.context, intent);
            } else if (PushConfigStore.getBooleanConfig(this.context, "KEY_BROADCAST_FCM", false)) {
                intent.putExtra("BUNDLE", ".REG_SERVICE_AND_USER");
                intent.putExtra("RESULT", resultMap.toString());
                PushConfigStore.dispatchIntent(this.context, intent);
                LogUtil.logInfoWithMode(resultMap.toString(), false);
            }
        } catch (Exception e) {
        }
    }
}
