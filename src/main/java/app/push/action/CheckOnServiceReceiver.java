package app.push.action;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.internal.measurement.j7_2;

import app.push.config.PushConfigStore;
import app.logging.LogUtil;
import app.logging.Logger2;
import push.upns.ActionTask;

import java.util.HashMap;
import java.util.Map;

import m.client.push.library.receiver.GcmActionReceiver;

public final class CheckOnServiceReceiver extends ActionTask {
    public final Context context;

    public CheckOnServiceReceiver(Context context) {
        this.context = context;
    }

    @Override
    public final void handleResult(Map map) {
        String completedAction = j7_2.c(this.context, new StringBuilder(), ".ACTION_COMPLETED");
        Intent intent = new Intent(completedAction);
        intent.putExtra("API_TYPE", "GCM");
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
