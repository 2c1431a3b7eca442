/*
 * Registers the device for push messages on a background thread. doInBackground runs only when
 * PushConfigStore reports a network. It initializes Firebase and may first delete the old instance
 * ID. It then reads an FCM token, saves it under GCM_PSID, builds a PushRegistrationInfo and sends
 * it in an intent through PushConfigStore.dispatchIntent. Any exception is printed and, if a
 * config flag allows, shown to the user as a toast.
 */
package push.service;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

import app.logging.LogUtil;
import app.logging.Logger2;

import java.util.HashMap;

import app.push2.PushConfigLoader;

import app.push.config.PushConfigStore;

import pushmodel.PushRegistrationInfo;

public final class GcmRegisterTask extends AsyncTask {
    /**
     * cuid and cname go into every registration record; they are saved to config only for the GCM
     * push type.
     */
    public final Context context;
    public final String cuid;
    public final String cname;

    public GcmRegisterTask(Context context, String cuid, String cname) {
        this.context = context;
        this.cuid = cuid;
        this.cname = cname;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        Void[] voidParams = (Void[]) params;
        Context context = this.context;
        try {
            if (PushConfigStore.checkNetwork(context)) {
                Logger2.debug("PushHandler", "Firebase App Init");
                FirebaseApp.initializeApp(context);
                // The instance ID is deleted only when the refresh flag is set and a non-empty
                // token is already stored under GCM_PSID, and this happens before the token is
                // read below.
                if (PushConfigStore.getBooleanConfig(context, "KEY_REFRESH_TOKEN_REGIST", false)) {
                    LogUtil.logInfoWithMode("delete fcm token", false);
                    String oldToken = PushConfigStore.getStringConfig(context, "GCM_PSID", "");
                    if (!TextUtils.isEmpty(oldToken)) {
                        LogUtil.logInfoWithMode("old token : " + oldToken, false);
                        FirebaseInstanceId.getInstance(FirebaseApp.getInstance()).deleteInstanceId();
                    }
                }
                Logger2.debug("PushHandler", "Firebase App Init end ");
                String fcmToken = PushConfigStore.getFcmToken(context, PushConfigLoader.pushConfig);
                Logger2.debug("PushHandler", "[registerGcmServiceAndUser] regId: " + fcmToken);
                // An empty token is only logged, so execution continues and the empty value is
                // still saved and placed in the record.
                if (TextUtils.isEmpty(fcmToken)) {
                    LogUtil.logError("fcm token is null");
                }
                // Only the push type "GCM" persists CUID and CNAME, while pnsId below is always
                // "GCM".
                boolean isGcm = PushConfigLoader.pushConfig.pushType.equals("GCM");
                String cname = this.cname;
                String cuid = this.cuid;
                if (isGcm) {
                    PushConfigStore.setStringConfig(context, "CUID", cuid);
                    PushConfigStore.setStringConfig(context, "CNAME", cname);
                }
                PushConfigStore.setStringConfig(context, "GCM_PSID", fcmToken);
                PushRegistrationInfo pushRegistrationInfo = new PushRegistrationInfo();
                pushRegistrationInfo.appId = PushConfigStore.getProjectId(context);
                pushRegistrationInfo.cuid = cuid;
                pushRegistrationInfo.cName = cname;
                pushRegistrationInfo.deviceId = PushConfigStore.getDeviceId(context);
                pushRegistrationInfo.phoneNum = PushConfigStore.getPhoneNumber(context);
                pushRegistrationInfo.psid = fcmToken;
                pushRegistrationInfo.pnsId = "GCM";
                pushRegistrationInfo.senderId = PushConfigLoader.pushConfig.senderId;
                // The action is scoped to the app package, so a package "a.b" gives the action
                // "a.b.ACTION_GCM".
                Intent intent = new Intent(context.getPackageName() + ".ACTION_GCM");
                intent.putExtra("BUNDLE", ".GCM_REG_SERVICE_AND_USER");
                intent.putExtra("regist_push_info", pushRegistrationInfo);
                PushConfigStore.dispatchIntent(context, intent);
            } else {
                LogUtil.logError("Network is Not Support");
            }
        } catch (Exception e) {
            e.printStackTrace();
            HashMap configCache = PushConfigStore.memoryCache;
            if (context != null) {
                if (PushConfigStore.getBooleanConfig(context, "KEY_IS_TOKEN_ACQUIRE_INFO", false)) {
                    try {
                        // A Toast must be shown on the main thread, so it is posted to a handler
                        // on the main looper; duration 0 is Toast.LENGTH_SHORT.
                        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, "Failed to acquire fcm token", 0).show());
                    } catch (Exception toastError) {
                        LogUtil.formatException(toastError);
                    }
                }
            }
        }
        // The task yields no result, whether it succeeds, lacks a network or fails.
        return null;
    }
}
