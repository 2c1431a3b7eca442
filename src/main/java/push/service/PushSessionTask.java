package push.service;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;

import events.EventBuilder;

import push.upns.UpnsService;

import app.logging.LogUtil;
import app.logging.Logger2;

import appinit.ReplyCallback;

import app.push2.PushConfigLoader;

import app.push.config.PushConfigStore;

import app.util.UpnsLogSettings;

import mqtt.MqttClient;
import mqtt.ConnectOptions;
import mqtt.MqttException;

import persistence.MemoryPersistence;

import callbacks.ConnectionCallback;

import runnables.DelayedRunnable;

import java.io.IOException;

public final class PushSessionTask extends AsyncTask {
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
                    if (PushConfigLoader.pushConfig == null) {
                        ((PushConfigLoader) owner).loadManifest(ctx);
                    }
                    ReplyCallback.init(ctx);
                    EventBuilder eventBuilder = FirebaseInstanceId.j;
                    FirebaseInstanceId.getInstance(ReplyCallback.getDefault()).d();
                    // The stored values are read here, but the results are not used.
                    PushConfigStore.getConfigValue(ctx, "GCM_PSID");
                    if (PushConfigLoader.pushConfig.userType.equals("user")) {
                        PushConfigStore.getStringConfig(ctx, "CUID", "GUEST");
                    } else {
                        LogUtil.logWarning("UnRegister GCM [ GUEST ]");
                    }
                    PushConfigStore.getStringConfig(ctx, "CNAME", "GUEST");
                    PushConfigStore.getProjectId(ctx);
                    PushConfigStore.getDeviceId(ctx);
                    PushConfigStore.getPhoneNumber(ctx);
                    new UnregisterCallback(this).start(ctx);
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
                    UpnsLogSettings.logcatEnabled = logcatEnabled;
                    UpnsLogSettings.level = logcatLevel.equals("Y") ? 0 : logcatLevel.equals("ERROR") ? 5 : logcatLevel.equals("WARN") ? 4 : logcatLevel.equals("INFO") ? 3 : logcatLevel.equals("DEBUG") ? 2 : logcatLevel.equals("VERBOSE") ? 1 : 999;
                    Logger2.debug(((UpnsService) owner).logTag, "[UPNSService] Request upns server url:" + upnsServerUrl);
                    if (!TextUtils.isEmpty(upnsServerUrl)) {
                        if (!TextUtils.isEmpty(reconfirmType) && "manual".equals(reconfirmType)) {
                            UpnsService.connection = new MqttClient(upnsServerUrl, UpnsService.psid, new MemoryPersistence(), 0);
                        } else {
                            UpnsService.connection = new MqttClient(upnsServerUrl, UpnsService.psid, new MemoryPersistence());
                        }
                        UpnsService.connection.comms.callback.listener = new ConnectionCallback(ctx);
                        ConnectOptions options = new ConnectOptions();
                        options.cleanSession = false;
                        PushConfigStore.getStringConfig(ctx, "KEY_RECEIVE_CONFIRM_TYPE", "auto");
                        int commandTimeout = 10;
                        try {
                            commandTimeout = PushConfigStore.getIntConfig(10, ctx, "KEY_MQTT_TIMEOUT");
                            LogUtil.logInfoWithMode("mqtt timeout : " + commandTimeout + " sec", false);
                        } catch (Exception ignored) {
                        }
                        if (commandTimeout < 3) {
                            throw new IllegalArgumentException();
                        }
                        options.commandTimeout = commandTimeout;
                        long connectTimeout;
                        try {
                            connectTimeout = PushConfigStore.getLongConfig(0L, ctx, "KEY_MQTT_KEEPALIVE_INTERVAL");
                        } catch (Exception e) {
                            LogUtil.formatException(e);
                            connectTimeout = 0L;
                        }
                        int timeoutValue = (int) (connectTimeout == 0 ? 180 : connectTimeout);
                        int timeoutSeconds = timeoutValue;
                        if (timeoutValue < 10) {
                            throw new IllegalArgumentException();
                        }
                        options.connectionTimeout = timeoutSeconds;
                        long keepAliveInterval;
                        try {
                            keepAliveInterval = PushConfigStore.getLongConfig(0L, ctx, "KEY_MQTT_KEEPALIVE_WAITSECS");
                        } catch (Exception e) {
                            LogUtil.formatException(e);
                            keepAliveInterval = 0L;
                        }
                        int waitValue = (int) (keepAliveInterval == 0 ? 10 : keepAliveInterval);
                        int waitSeconds = waitValue;
                        if (waitValue < 10) {
                            throw new IllegalArgumentException();
                        }
                        options.keepAliveInterval = waitSeconds;
                        String psid = UpnsService.psid;
                        // The password is the hex form of the client id's hash code.
                        String pass = Integer.toHexString(psid.hashCode());
                        if (psid == null || !psid.trim().equals("")) {
                            options.userName = psid;
                            options.password = pass.toCharArray();
                            if ("Y".equals(PushConfigStore.getStringConfig(ctx, "ROLLBACK_CON", "N"))) {
                                options.userName = "ROLLBACK_CON";
                            }
                            try {
                                UpnsService.connection.connect(options);
                            } catch (Exception ignored) {
                            }
                            new Handler(Looper.getMainLooper()).postDelayed(new DelayedRunnable(this, 2, upnsServerUrl), 3500);
                        } else {
                            throw new IllegalArgumentException();
                        }
                    }
                } catch (Exception e) {
                    UpnsService upnsService = (UpnsService) owner;
                    upnsService.connecting = false;
                    if (e instanceof MqttException) {
                        MqttException mqttException = (MqttException) e;
                        if (mqttException.reasonCode == 6) {
                            Logger2.debug(upnsService.logTag, "[UPNSService] ResponseCode: 6 (접속할 다른 서버를 알아내는 로직 구현해야함.)");
                        } else if (mqttException.reasonCode == 2) {
                            Logger2.debug(upnsService.logTag, "[UPNSService] ResponseCode: 2 (해당 클라이언트아이디 허용하지 않음.)");
                        }
                        Logger2.debug(upnsService.logTag, "[UPNSService] ResponseCode: " + mqttException.reasonCode);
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
                upnsService.connecting = false;
                if (UpnsService.connection == null || !UpnsService.connection.comms.connected) {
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
        switch (this.mode) {
            case 1:
                break;
            default:
                super.onPreExecute();
                break;
        }
    }
}
