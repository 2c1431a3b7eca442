package app.push.action;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.internal.measurement.j7_2;

import app.push.config.PushConfigStore;
import app.push2.PushConfigLoader;
import app.logging.LogUtil;
import push.upns.ActionTask;

import java.util.HashMap;
import java.util.Map;

public final class RegServiceAndUserReceiver extends ActionTask {
    public final Context context;

    public RegServiceAndUserReceiver(Context context) {
        this.context = context;
    }

    @Override
    public final void handleResult(Map map) {
        String completedAction = j7_2.c(this.context, new StringBuilder(), ".ACTION_COMPLETED");
        Intent intent = new Intent(completedAction);
        intent.putExtra("API_TYPE", "GCM");
        HashMap resultMap = new HashMap();
        resultMap.putAll(map);
        LogUtil.logDebug(resultMap.toString(), false);
        try {
            String pushMode = PushConfigLoader.getInstance().getPushConfig(this.context).pushMode;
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
