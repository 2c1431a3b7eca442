/*
 * Completion callback for message sending. onResult copies the result map, logs it, and dispatches
 * a "<package>.ACTION_COMPLETED" intent through PushConfigStore with API_TYPE "GCM", BUNDLE
 * ".SEND_MESSAGE" and the map's string form as RESULT.
 */
package app.push.action;

import android.content.Context;
import android.content.Intent;

import app.push.config.PushConfigStore;
import app.logging.Logger2;
import push.upns.PushRegistrar;

import java.util.HashMap;
import java.util.Map;

import m.client.push.library.receiver.GcmActionReceiver;

public final class SendMessageReceiver extends PushRegistrar {
    public final Context context;

    public SendMessageReceiver(Context context) {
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
        Logger2.debug("GcmActionReceiver", "[GcmActionReceiver] ACTION_SEND_MESSAGE task Completed! map.toString(): " + resultMap.toString());
        // This is sent whatever the push mode; a null map throws from putAll before this point.
        intent.putExtra("BUNDLE", ".SEND_MESSAGE");
        intent.putExtra("RESULT", resultMap.toString());
        PushConfigStore.dispatchIntent(this.context, intent);
    }
}
