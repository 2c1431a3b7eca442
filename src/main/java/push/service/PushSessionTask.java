/*
 * Background task with two modes sharing one AsyncTask. Mode 0, owned by PushConfigLoader, deletes
 * the Firebase instance id and asks the receiver server to delete the service, reporting through
 * UnregisterCallback. Any other mode, owned by UpnsService, builds an MQTT client for the stored
 * UPNS server URL, applies timeouts and credentials from PushConfigStore, connects and schedules a
 * ReconnectRunnable. Failures in that path clear the owner's isConnecting flag. For mode 1,
 * onPostExecute checks the resulting connection and schedules reconnects.
 */
package push.service;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

import push.upns.PushTask;
import push.upns.ReconnectRunnable;
import push.upns.UpnsService;

import app.logging.LogUtil;
import app.logging.Logger2;

import app.push2.PushConfigLoader;

import app.push.config.PushConfigStore;

import mqtt.MqttClient;

import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import callbacks.ConnectionCallback;

import pushmodel.PushRegistrationInfo;

import java.io.IOException;

public final class PushSessionTask extends AsyncTask {
    /**
     * Cast to PushConfigLoader in mode 0 and to UpnsService in every other mode, so callers must
     * pair mode and owner accordingly.
     */
    public final Object owner;
    public final Context context;
    public final int mode;

    public PushSessionTask(int mode, Context ctx, Object owner) {
        this.mode = mode;
        this.owner = owner;
        this.context = ctx;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        int mode = this.mode;
        Object owner = this.owner;
        Context ctx = this.context;
        switch (mode) {
            case 0: {
                Void[] voidParams = (Void[]) params;
                try {
                    // The config may have been cleared, so it is reloaded through the owning
                    // loader before its policy is read.
                    if (PushConfigLoader.pushConfig == null) {
                        ((PushConfigLoader) owner).loadManifest(ctx);
                    }
                    FirebaseApp.initializeApp(ctx);
                    FirebaseInstanceId.getInstance(FirebaseApp.getInstance()).deleteInstanceId();
                    // The stored values make the request that deletes the service on the receiver server.
                    PushRegistrationInfo info = new PushRegistrationInfo();
                    info.psid = PushConfigStore.getConfigValue(ctx, "GCM_PSID");
                    // Only the user policy sends a cuid (the stored CUID, defaulting to GUEST);
                    // otherwise cuid stays unset.
                    if (PushConfigLoader.pushConfig.policy.equals("user")) {
                        info.cuid = PushConfigStore.getStringConfig(ctx, "CUID", "GUEST");
                    } else {
                        LogUtil.logWarning("UnRegister GCM [ GUEST ]");
                    }
                    info.cName = PushConfigStore.getStringConfig(ctx, "CNAME", "GUEST");
                    info.appId = PushConfigStore.getProjectId(ctx);
                    info.deviceId = PushConfigStore.getDeviceId(ctx);
                    info.phoneNum = PushConfigStore.getPhoneNumber(ctx);
                    info.pnsId = "GCM";
                    info.serverUrl = PushConfigStore.getConfigValue(ctx, "RECEIVER_SERVER_URL");
                    new UnregisterCallback(this).executeTask(PushTask.DELETE_SERVICE, ctx, info);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }
            default: {
                Void[] voidParams = (Void[]) params;
                try {
                    boolean upnsSsl = PushConfigStore.getBooleanConfig(ctx, "KEY_IS_UPNS_SSL", false);
                    String upnsServerUrl = PushConfigStore.getConfigValue(ctx, "UPNS_SERVER_URL");
                    String sslPort = PushConfigStore.getConfigValue(ctx, "KEY_SSL_PORT");
                    String tcpPort = PushConfigStore.getConfigValue(ctx, "KEY_TCP_PORT");
                    if (upnsSsl) {
                        upnsServerUrl = upnsServerUrl.replaceAll("tcp", "ssl");
                        if (!TextUtils.isEmpty(sslPort) && !TextUtils.isEmpty(tcpPort)) {
                            upnsServerUrl = upnsServerUrl.replaceAll(tcpPort, sslPort);
                        }
                    } else {
                        upnsServerUrl = upnsServerUrl.replaceAll("ssl", "tcp");
                        if (!TextUtils.isEmpty(sslPort) && !TextUtils.isEmpty(tcpPort)) {
                            upnsServerUrl = upnsServerUrl.replaceAll(sslPort, tcpPort);
                        }
                    }
                    String reconfirmType = PushConfigStore.getStringConfig(ctx, "KEY_RECEIVE_CONFIRM_TYPE", "auto");
                    boolean logcatEnabled = Logger2.logcatEnabled;
                    String logcatLevel = logcatEnabled ? "Y" : "N";
                    Logger2.logcatEnabled = logcatEnabled;
                    // logcatLevel is only ever Y or N here, so only the first test and the final
                    // 999 can apply: level 0 when logcat is enabled, 999 otherwise.
                    Logger2.level = logcatLevel.equals("Y") ? 0 : logcatLevel.equals("ERROR") ? 5 : logcatLevel.equals("WARN") ? 4 : logcatLevel.equals("INFO") ? 3 : logcatLevel.equals("DEBUG") ? 2 : logcatLevel.equals("VERBOSE") ? 1 : 999;
                    Logger2.debug(((UpnsService) owner).tag, "[UPNSService] Request upns server url:" + upnsServerUrl);
                    // With an empty URL, no client is created and the task just returns.
                    if (!TextUtils.isEmpty(upnsServerUrl)) {
                        // The manual receive-confirm type selects the MqttClient constructor with
                        // an extra 0 argument; auto and any other value use the three-argument
                        // one.
                        if (!TextUtils.isEmpty(reconfirmType) && "manual".equals(reconfirmType)) {
                            UpnsService.connection = new MqttClient(upnsServerUrl, UpnsService.mqttClientId, new MemoryPersistence(), 0);
                        } else {
                            UpnsService.connection = new MqttClient(upnsServerUrl, UpnsService.mqttClientId, new MemoryPersistence());
                        }
                        UpnsService.connection.setCallback(new ConnectionCallback(ctx));
                        MqttConnectOptions options = new MqttConnectOptions();
                        // Clean session is turned off, so the server keeps session state across
                        // reconnects.
                        options.setCleanSession(false);
                        PushConfigStore.getStringConfig(ctx, "KEY_RECEIVE_CONFIRM_TYPE", "auto");
                        int commandTimeout = 10;
                        try {
                            // KEY_MQTT_TIMEOUT is in seconds with a default of 10, and a read
                            // failure also leaves 10. Values under 3 throw, which the outer catch
                            // turns into a logged failure with isConnecting cleared.
                            commandTimeout = PushConfigStore.getIntConfig(10, ctx, "KEY_MQTT_TIMEOUT");
                            LogUtil.logInfoWithMode("mqtt timeout : " + commandTimeout + " sec", false);
                        } catch (Exception ignored) {
                        }
                        if (commandTimeout < 3) {
                            throw new IllegalArgumentException();
                        }
                        // Converts seconds to milliseconds: 10 gives 10000.
                        UpnsService.connection.setTimeToWait(commandTimeout * 1000L);
                        long connectTimeout;
                        try {
                            connectTimeout = PushConfigStore.getLongConfig(0L, ctx, "KEY_MQTT_KEEPALIVE_INTERVAL");
                        } catch (Exception e) {
                            LogUtil.formatException(e);
                            connectTimeout = 0L;
                        }
                        // A stored 0 means the default of 180 seconds; any value under 10 throws,
                        // like the timeout check above.
                        int timeoutValue = (int) (connectTimeout == 0 ? 180 : connectTimeout);
                        int timeoutSeconds = timeoutValue;
                        if (timeoutValue < 10) {
                            throw new IllegalArgumentException();
                        }
                        // KEY_MQTT_KEEPALIVE_INTERVAL is the keep-alive (seconds), KEY_MQTT_KEEPALIVE_WAITSECS
                        // the connect wait.
                        options.setKeepAliveInterval(timeoutSeconds);
                        long keepAliveInterval;
                        try {
                            keepAliveInterval = PushConfigStore.getLongConfig(0L, ctx, "KEY_MQTT_KEEPALIVE_WAITSECS");
                        } catch (Exception e) {
                            LogUtil.formatException(e);
                            keepAliveInterval = 0L;
                        }
                        // A stored 0 means 10 seconds, which is also the minimum allowed.
                        int waitValue = (int) (keepAliveInterval == 0 ? 10 : keepAliveInterval);
                        int waitSeconds = waitValue;
                        if (waitValue < 10) {
                            throw new IllegalArgumentException();
                        }
                        options.setConnectionTimeout(waitSeconds);
                        String psid = UpnsService.mqttClientId;
                        // The password is the hex form of the client id's hash code.
                        String pass = Integer.toHexString(psid.hashCode());
                        // A blank client id aborts with IllegalArgumentException. Otherwise the id
                        // becomes the user name, unless ROLLBACK_CON is Y, which replaces the user
                        // name but keeps the password derived from the id.
                        if (psid == null || !psid.trim().equals("")) {
                            options.setUserName(psid);
                            options.setPassword(pass.toCharArray());
                            if ("Y".equals(PushConfigStore.getStringConfig(ctx, "ROLLBACK_CON", "N"))) {
                                options.setUserName("ROLLBACK_CON");
                            }
                            try {
                                // Connect errors are ignored here; the ReconnectRunnable posted to
                                // the main thread 3500 ms later runs whether or not this connect
                                // succeeded.
                                UpnsService.connection.connect(options);
                            } catch (Exception ignored) {
                            }
                            new Handler(Looper.getMainLooper()).postDelayed(new ReconnectRunnable(ctx, upnsServerUrl, 2), 3500);
                        } else {
                            throw new IllegalArgumentException();
                        }
                    }
                } catch (Exception e) {
                    UpnsService upnsService = (UpnsService) owner;
                    upnsService.isConnecting = false;
                    if (e instanceof MqttException) {
                        MqttException mqttException = (MqttException) e;
                        // Reason codes 2 and 6 get an extra explanatory log line before the
                        // generic reason-code line.
                        if (mqttException.getReasonCode() == 6) {
                            Logger2.debug(upnsService.tag, "[UPNSService] ResponseCode: 6 (접속할 다른 서버를 알아내는 로직 구현해야함.)");
                        } else if (mqttException.getReasonCode() == 2) {
                            Logger2.debug(upnsService.tag, "[UPNSService] ResponseCode: 2 (해당 클라이언트아이디 허용하지 않음.)");
                        }
                        Logger2.debug(upnsService.tag, "[UPNSService] ResponseCode: " + mqttException.getReasonCode());
                    }
                    LogUtil.logWarning(LogUtil.formatException(e));
                }
                return null;
            }
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        switch (this.mode) {
            case 1:
                Void result = (Void) obj;
                UpnsService upnsService = (UpnsService) this.owner;
                upnsService.isConnecting = false;
                if (UpnsService.connection == null || !UpnsService.connection.isConnected()) {
                    upnsService.scheduleReconnect(this.context, -1);
                }
                if (!UpnsService.isNetworkAvailable(this.context)) {
                    upnsService.scheduleReconnect(this.context, 60000);
                    return;
                }
                return;
            default:
                super.onPostExecute(obj);
                return;
        }
    }

    @Override
    public final void onPreExecute() {
        // Only modes other than 1 call the base onPreExecute.
        switch (this.mode) {
            case 1:
                break;
            default:
                super.onPreExecute();
                break;
        }
    }
}
