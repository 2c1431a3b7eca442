/*
 * Turns a library broadcast into one receiver-server request. It reads the operation code from the
 * intent, picks a callback object and task number for it, builds the payload, and hands all three
 * to the callback's executeTask. Every operation first gets a registration object, filled from the
 * intent or from stored settings. The group, badge, alive and confirm operations then replace it
 * with their own payload. The chosen push type becomes the registration's pnsId and the status
 * payloads' PNSID. A static counter records how many requests were handed on.
 */
package m.client.push.library.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import app.push.action.AppAliveReceiver;
import app.push.action.CheckOnServiceReceiver;
import app.push.action.InitBadgeReceiver;
import app.push.action.ReadConfirmReceiver;
import app.push.action.ReceiveConfirmReceiver;
import app.push.action.RegGroupReceiver;
import app.push.action.RegPushServiceReceiver;
import app.push.action.RegServiceAndUserReceiver;
import app.push.action.RegServiceForChangeReceiver;
import app.push.action.RegUserReceiver;
import app.push.action.UnregGroupReceiver;
import app.push.action.UnregPushServiceReceiver;
import app.push.action.UnregUserReceiver;
import app.push.action.UpdatePushServiceDateReceiver;
import app.push.config.PushConfigStore;
import app.push2.PushConfigLoader;
import push.upns.PushRegistrar;
import push.upns.PushTask;
import pushmodel.PushRegistrationInfo;

/**
 * The library's action receiver for <pkg>.ACTION_GCM and <pkg>.ACTION_UPNS. The "BUNDLE" extra,
 * ".GCM_<OP>" or ".UPNS_<OP>", picks the receiver-server operation; it runs on PushRegistrar's
 * pool and its callback broadcasts the result as <pkg>.ACTION_COMPLETED. Registration operations
 * take "regist_push_info" (missing fields come from the stored settings), the confirms
 * "receive_msg_info", the group operations "GROUPSEQ" and the badge reset "BADGENO".
 */
public class GcmActionReceiver extends BroadcastReceiver {
    /** Requests handed on so far. */
    public static int a;

    @Override
    public void onReceive(Context context, Intent intent) {
        String bundle = intent.getStringExtra("BUNDLE");
        // An extra without '_' cannot name an operation, so such intents are dropped before any
        // settings are read.
        if (bundle == null || bundle.indexOf('_') < 0) {
            return;
        }
        // Only a ".GCM_" prefix fixes the type. Any other prefix, ".UPNS_" included, takes the
        // stored config's pushType.
        String type = bundle.startsWith(".GCM_") ? "GCM" : PushConfigLoader.getInstance().getPushConfig(context).pushType;
        // Built for every operation, even those that replace data below, so stored settings are
        // read on each call.
        Object data = registration(context, intent, type);
        PushRegistrar callback;
        int action;
        // The operation is everything after the first '_'. ".GCM_REG_USER" gives "REG_USER", and
        // longer names keep their inner underscores.
        switch (bundle.substring(bundle.indexOf('_') + 1)) {
            case "REG_SERVICE_AND_USER":
                callback = new RegServiceAndUserReceiver(context);
                action = PushTask.REG_SERVICE_AND_USER;
                break;
            case "REG_PUSHSERVICE":
                callback = new RegPushServiceReceiver(context);
                action = PushTask.REG_PUSHSERVICE;
                break;
            // Reuses the REG_PUSHSERVICE task. Only the callback that receives the result differs.
            case "UPDATE_PUSHSERVICE_DATE":
                callback = new UpdatePushServiceDateReceiver(context);
                action = PushTask.REG_PUSHSERVICE;
                break;
            case "REG_USER":
                callback = new RegUserReceiver(context);
                action = PushTask.REG_USER;
                break;
            // Reuses the REG_USER task with a different result callback.
            case "REG_SERVICE_AND_USER_FOR_CHANGE":
                callback = new RegServiceForChangeReceiver(context);
                action = PushTask.REG_USER;
                break;
            case "UNREG_USER":
                callback = new UnregUserReceiver(context);
                action = PushTask.UNREG_USER;
                break;
            case "UNREG_PUSHSERVICE":
                callback = new UnregPushServiceReceiver(context);
                action = PushTask.DELETE_SERVICE;
                break;
            case "CHECKON_SERVICE":
                callback = new CheckOnServiceReceiver(context);
                action = PushTask.GET_SERVICE;
                break;
            case "REG_GROUP":
                callback = new RegGroupReceiver(context);
                action = PushTask.REG_GROUP;
                // The group sequence string replaces the registration payload. A missing extra
                // passes null.
                data = intent.getStringExtra("GROUPSEQ");
                break;
            case "UNREG_GROUP":
                callback = new UnregGroupReceiver(context);
                action = PushTask.UNREG_GROUP;
                data = intent.getStringExtra("GROUPSEQ");
                break;
            case "INITBADGENO":
                callback = new InitBadgeReceiver(context);
                action = PushTask.INIT_BADGENO;
                // With type "GCM" and BADGENO "0", the payload is {"PNSID":"GCM","BADGENO":"0"}.
                data = status(type, intent.getStringExtra("BADGENO"));
                break;
            case "APPALIVE":
                callback = new AppAliveReceiver(context);
                action = PushTask.APP_ALIVE;
                // With no badge, the payload is just {"PNSID": type}.
                data = status(type, null);
                break;
            case "RECEIVE_CONFIRM":
                callback = new ReceiveConfirmReceiver(context);
                action = PushTask.RECEIVE_CONFIRM;
                // The serialized message info from the intent is passed as is, and may be null.
                data = intent.getSerializableExtra("receive_msg_info");
                break;
            case "READ_CONFIRM":
                callback = new ReadConfirmReceiver(context);
                action = PushTask.READ_CONFIRM;
                data = intent.getSerializableExtra("receive_msg_info");
                break;
            // Unknown operations return before the counter moves and before any task runs.
            default:
                return;
        }
        // Counted only for operations that reach executeTask.
        a++;
        callback.executeTask(action, context, data);
    }

    private static PushRegistrationInfo registration(Context context, Intent intent, String type) {
        // A supplied registration is used as given. Only its null pnsId and serverUrl are filled
        // in below.
        PushRegistrationInfo info = (PushRegistrationInfo) intent.getSerializableExtra("regist_push_info");
        if (info == null) {
            info = new PushRegistrationInfo();
            info.appId = PushConfigStore.getProjectId(context);
            info.cuid = PushConfigStore.getConfigValue(context, "CUID");
            info.cName = PushConfigStore.getConfigValue(context, "CNAME");
            info.deviceId = PushConfigStore.getDeviceId(context);
            info.phoneNum = PushConfigStore.getPhoneNumber(context);
            info.psid = "";
        }
        if (info.pnsId == null) {
            // Falls back to the type chosen in onReceive, for example "GCM".
            info.pnsId = type;
        }
        if (info.serverUrl == null) {
            info.serverUrl = PushConfigStore.getConfigValue(context, "RECEIVER_SERVER_URL");
        }
        return info;
    }

    private static JSONObject status(String type, String badgeNo) {
        JSONObject data = new JSONObject();
        try {
            data.put("PNSID", type);
            // putOpt skips a null value, so a null badge leaves the key out instead of storing
            // null.
            data.putOpt("BADGENO", badgeNo);
        } catch (JSONException ignored) {
        }
        return data;
    }
}
