/*
 * Reads the push library's XML manifest from the app assets into one shared static PushConfig and
 * many persisted PushConfigStore entries, then starts the push path that matches the resolved push
 * type. loadManifest runs its full body once per process, guarded by the initialized flag. It
 * first caches broadcast receivers for five action suffixes, then parses the document's sections
 * in a fixed order: security, project id, log, option, receiver, umpc, upns. The other instance
 * methods call loadManifest whenever pushConfig is null and then read the shared config. The
 * static helpers migrate legacy preferences into the store and broadcast message receipts.
 */
package app.push2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.util.PushServiceScheduler;
import app.util.AppUtils2;

import app.logging.LogUtil;
import app.logging.DefaultIntervals;
import app.logging.FileLogger;
import app.logging.Logger2;
import app.logging.AuthManager;

import push.service.GcmRegisterTask;
import push.service.PushStartupTask;
import push.upns.UpnsService;
import app.push.config.PushConfigStore;
import app.receiver.AndroidEnv;
import pushmodel.PushConfig;
import pushmodel.PushUnregisterInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * The manifest loader. All instances share the static pushConfig and flags.
 */
public final class PushConfigLoader {

    /**
     * Created on the first getInstance call.
     */
    public static PushConfigLoader instance;
    /**
     * Null until loadManifest has parsed the document; every accessor below triggers a load while
     * it is null and then reads this same object.
     */
    public static PushConfig pushConfig = null;
    /**
     * Keeps the library banner to one print per process, even on calls that return early because
     * loading already ran.
     */
    public static boolean infoLogged = false;
    /**
     * Set at the end of loadManifest whether parsing succeeded or not. Later calls return right
     * after the banner check, even if pushConfig is still null.
     */
    public static boolean initialized = false;
    public static long lastLoadTime = 0L;

    public static PushConfigLoader getInstance() {
        if (instance == null) {
            instance = new PushConfigLoader();
        }
        return instance;
    }

    /**
     * Copies each entry of the legacy "<package>.PUSH_CONFIG_40" preferences file into
     * PushConfigStore user entries. It does this only while KEY_IS_MIGRATION is false; the flag is
     * set at the end so later calls skip the work. Mode 4 is Android's MODE_MULTI_PROCESS
     * constant.
     */
    public static void migrateLegacyPreferences(Context context) {
        if (!PushConfigStore.getUserBoolean(context, "KEY_IS_MIGRATION", false)) {
            try {
                SharedPreferences pref = context.getApplicationContext().getSharedPreferences(context.getPackageName() + ".PUSH_CONFIG_40", 4);
                Map<String, ?> all = pref.getAll();
                if (all != null) {
                    for (String key : all.keySet()) {
                        // The runtime type of the stored value picks which typed getter and putter
                        // copy it. Entries of any other type, such as Float or string sets, are
                        // passed over without being copied.
                        Object order = all.get(key);
                        try {
                            AuthManager.getInstance(context);
                            if (order instanceof String) {
                                String value = pref.getString(key, "");
                                // The test is on the key, not the value, so an entry with an empty
                                // key is dropped while an empty value is still copied.
                                if (!TextUtils.isEmpty(key)) {
                                    try {
                                        // The value is decrypted before the key. If the value
                                        // decrypts but the key throws, the decrypted value is
                                        // stored under the raw key. If the value throws, both are
                                        // stored raw.
                                        value = AuthManager.decryptString(value);
                                        PushConfigStore.putUserString(context, AuthManager.decryptString(key), value);
                                    } catch (Exception failedErrors) {
                                        PushConfigStore.putUserString(context, key, value);
                                    }
                                }
                            } else if (order instanceof Boolean) {
                                PushConfigStore.putUserBoolean(context, key, pref.getBoolean(key, false));
                            } else if (order instanceof Integer) {
                                // putUserInt and putUserLong take the value first, then context
                                // and key, unlike putUserBoolean.
                                PushConfigStore.putUserInt(pref.getInt(key, 0), context, key);
                            } else if (order instanceof Long) {
                                PushConfigStore.putUserLong(pref.getLong(key, 0L), context, key);
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
                // Reached only if opening the file and reading getAll did not throw. Otherwise the
                // outer catch leaves the flag false and a later call retries.
                PushConfigStore.putUserBoolean(context, "KEY_IS_MIGRATION", true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A pnsId of exactly "GCM" routes the receipt to the package's ACTION_GCM action with the GCM
     * confirm marker. Every other id goes to ACTION_UPNS. pnsId must be non-null, since equals is
     * called on it.
     */
    public static void sendMessageReceipt(Context context, PushUnregisterInfo unregisterInfo) {
        Intent intent;
        String suffix;
        if (unregisterInfo.pnsId.equals("GCM")) {
            intent = new Intent(context.getPackageName() + ".ACTION_GCM");
            suffix = ".GCM_RECEIVE_CONFIRM";
        } else {
            intent = new Intent(context.getPackageName() + ".ACTION_UPNS");
            suffix = ".UPNS_RECEIVE_CONFIRM";
        }
        // The confirm suffix rides in the "BUNDLE" extra and the receipt object in
        // "receive_msg_info"; both go out through PushConfigStore.dispatchIntent.
        intent.putExtra("BUNDLE", suffix);
        intent.putExtra("receive_msg_info", unregisterInfo);
        PushConfigStore.dispatchIntent(context, intent);
    }

    /**
     * Rejects an empty cuid, or "guest" in any letter case, only when allow-guest is off.
     * allow-guest defaults to true when the tag is missing, so a manifest without it accepts
     * guests. Example: allow-guest "n" and cuid "Guest" gives false.
     */
    public boolean isCuidValid(Context context, String cuid) {
        if (pushConfig == null) {
            loadManifest(context);
        }
        if (!pushConfig.allowGuest && (TextUtils.isEmpty(cuid) || cuid.toLowerCase().equals("guest"))) {
            LogUtil.logInfoWithMode("CUID IS Empty : " + cuid, false);
            return false;
        }
        return true;
    }

    public PushConfig getPushConfig(Context context) {
        if (pushConfig == null) {
            loadManifest(context);
        }
        return pushConfig;
    }

    /**
     * Each section is read with chained
     * getElementsByTagName(...).item(0).getChildNodes().item(0).getNodeValue(). A missing tag
     * therefore throws a NullPointerException. Local try blocks turn that into a default; where
     * there is no local try, the outer catch ends the whole load.
     */
    public void loadManifest(Context context) {
        String branchName;
        boolean isProjectIdExist = false;
        String manifest = "res/Manifest.xml";
        if (!infoLogged) {
            Log.i("UPNS", "============================ Push Library Info ============================");
            Log.i("UPNS", "Push Library Release Version : 5.2.0.3");
            Log.i("UPNS", "Push Library Release Date : 2022.05.16");
            Log.i("UPNS", "Push Library Release TYPE : FCM");
            Log.i("UPNS", "===========================================================================");
            infoLogged = true;
        }
        // After the first call this returns at once, so the method cannot reload the manifest,
        // even when the first attempt failed.
        if (initialized) {
            return;
        }
        UpnsService.getInstance().getClass();
        // The UPNS connection timestamp is reset before the receivers and manifest are read for
        // this process.
        UpnsService.resetLastConnectTime();
        // The loop bound of 5 matches this array's length. Each suffix is later prefixed with the
        // package name by the code that sends these actions.
        String[] receiverAction = {".UPNS_MESSAGE_ARRIVED", ".GCM_MESSAGE_ARRIVED", ".ACTION_COMPLETED", ".ACTION_GCM", ".ACTION_UPNS"};
        new AndroidEnv(context);
        for (int i = 0; i < 5; i++) {
            String action = receiverAction[i];
            // Only actions not yet cached in receiverClasses are queried, so existing receiver
            // lists are kept.
            if (PushConfigStore.receiverClasses.get(action) == null) {
                // Each lookup passes a single-element action array, so every action gets its own
                // receiver list in the store.
                PushConfigStore.setReceiverClasses(action, AndroidEnv.findBroadcastReceivers(new String[]{action}));
            }
        }
        InputStream in = null;
        try {
            // A stored KEY_MANIFEST_FILE overrides the default asset path. An empty stored value
            // keeps "res/Manifest.xml". The path is relative to the APK assets root.
            String m_FILE = PushConfigStore.getUserString(context, "KEY_MANIFEST_FILE", manifest);
            if (!TextUtils.isEmpty(m_FILE)) {
                manifest = m_FILE;
            }
            in = context.getAssets().open(manifest);
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            // If the asset cannot be opened or parsed, control goes to the outer catch, pushConfig
            // stays null, and only the tail logs "Manifest not loaded."
            Document doc = db.parse(new InputSource(in));
            doc.getDocumentElement().normalize();
            // The new config starts with both the actual and the property push type set to UPNS;
            // the receiver section overrides them.
            pushConfig = new PushConfig();
            pushConfig.setPushType("UPNS");
            pushConfig.setPropertyPushType("UPNS");
            try {
                // Only the text of the first security-indexes element is used. If the element or
                // its text is missing, the fixed default list below is used.
                String securityIndexes = doc.getElementsByTagName("security-indexes").item(0).getChildNodes().item(0).getNodeValue();
                pushConfig.setSecurityIndexes(securityIndexes);
                pushConfig.getClass();
            } catch (Exception e2) {
                Logger2.debug("init", "security-indexes defalut setting.");
                // KEY_IS_SECURITY is cleared only on this default path; a declared value does not
                // set it to true here.
                pushConfig.setSecurityIndexes("0x4ba 0x36e 0x72f 0x7ab 0x243 0x276 0x4fa 0x77d 0x598 0x72e 0x21b 0x5de 0x267 0x296 0x5f2 0x694");
                pushConfig.getClass();
                PushConfigStore.setBooleanConfig(context, "KEY_IS_SECURITY", false);
            }
            try {
                // Whether project-id is present decides three things: the branch name written as
                // PACKAGE_NAME later, whether the receiver section forces the push type to GCM,
                // and whether legacy migration is considered.
                NodeList projectId = doc.getElementsByTagName("project-id");
                if (projectId == null || projectId.item(0) == null) {
                    branchName = AppUtils2.getApplicationId(context);
                    isProjectIdExist = false;
                } else {
                    String codeValue = projectId.item(0).getChildNodes().item(0).getNodeValue();
                    isProjectIdExist = true;
                    branchName = codeValue;
                    LogUtil.logInfo("project code :: " + codeValue);
                }
            } catch (Exception e5) {
                // If project-id exists but has no text node, the app id is used as the branch
                // name, while isProjectIdExist stays false.
                branchName = AppUtils2.getApplicationId(context);
            }
            NodeList logList = doc.getElementsByTagName("log");
            if (logList != null && logList.item(0) != null) {
                // doc.getElementsByTagName searches the whole tree, so this takes the first "log"
                // element anywhere, including one inside a receiver. "y" in any case turns logcat
                // on at level Y; any other text turns it off at level N.
                boolean isLogcatEnabled = logList.item(0).getChildNodes().item(0).getNodeValue().equalsIgnoreCase("y");
                Logger2.setLogcatEnabled(isLogcatEnabled);
                if (isLogcatEnabled) {
                    Logger2.setLevel("Y");
                } else {
                    Logger2.setLevel("N");
                }
            }
            NodeList optionList = doc.getElementsByTagName("option");
            // With no option element at all, storage encryption defaults to on and the option loop
            // below does nothing.
            if (optionList == null || optionList.getLength() == 0) {
                PushConfigStore.putUserBoolean(context, "KEY_IS_ENCRYPTION", true);
            }
            // Each option element writes the same four settings, so the last option in the
            // document wins.
            for (int i2 = 0; i2 < optionList.getLength(); i2++) {
                Element securityInfo = (Element) optionList.item(i2);
                try {
                    String value = securityInfo.getElementsByTagName("storage-encrypt").item(0).getChildNodes().item(0).getNodeValue();
                    // Encryption stays on for a missing tag, an empty value or "y"; only another
                    // explicit value such as "N" turns it off.
                    PushConfigStore.putUserBoolean(context, "KEY_IS_ENCRYPTION", TextUtils.isEmpty(value) || value.equalsIgnoreCase("y"));
                } catch (Exception e8) {
                    PushConfigStore.putUserBoolean(context, "KEY_IS_ENCRYPTION", true);
                }
                try {
                    // A missing or empty openssl-hostname stores an empty string rather than
                    // leaving an older value in place.
                    String value = securityInfo.getElementsByTagName("openssl-hostname").item(0).getChildNodes().item(0).getNodeValue();
                    if (TextUtils.isEmpty(value)) {
                        PushConfigStore.setStringConfig(context, "KEY_OPENSSL_HOSTNAME", "");
                    } else {
                        PushConfigStore.setStringConfig(context, "KEY_OPENSSL_HOSTNAME", value);
                    }
                } catch (Exception e9) {
                    PushConfigStore.setStringConfig(context, "KEY_OPENSSL_HOSTNAME", "");
                }
                try {
                    // The value is trimmed and lower-cased, so " Y " enables token refresh
                    // registration. A missing tag, an empty value or any other text stores false.
                    String value = securityInfo.getElementsByTagName("refresh-token").item(0).getChildNodes().item(0).getNodeValue();
                    if (TextUtils.isEmpty(value)) {
                        PushConfigStore.setRefreshTokenRegist(context, false);
                    } else if (value.trim().toLowerCase().equals("y")) {
                        PushConfigStore.setRefreshTokenRegist(context, true);
                    } else {
                        PushConfigStore.setRefreshTokenRegist(context, false);
                    }
                } catch (Exception e10) {
                    PushConfigStore.setRefreshTokenRegist(context, false);
                }
                try {
                    // Same rule as refresh-token: only a trimmed, case-insensitive "y" stores
                    // true.
                    String value = securityInfo.getElementsByTagName("broadcast-fcm").item(0).getChildNodes().item(0).getNodeValue();
                    if (TextUtils.isEmpty(value)) {
                        PushConfigStore.setBroadcastFcm(context, false);
                    } else if (value.trim().toLowerCase().equals("y")) {
                        PushConfigStore.setBroadcastFcm(context, true);
                    } else {
                        PushConfigStore.setBroadcastFcm(context, false);
                    }
                } catch (Exception e11) {
                    PushConfigStore.setBroadcastFcm(context, false);
                }
            }
            // Runs only when no project-id was found. With encryption off, legacy preferences are
            // migrated. With encryption on, the migration flag is reset to false, so a later run
            // with encryption off migrates again.
            if (!isProjectIdExist) {
                if (!PushConfigStore.getUserBoolean(context, "KEY_IS_ENCRYPTION", true)) {
                    migrateLegacyPreferences(context);
                } else {
                    PushConfigStore.putUserBoolean(context, "KEY_IS_MIGRATION", false);
                }
            }
            NodeList list = doc.getElementsByTagName("receiver");
            // Each receiver element overwrites the same config fields and store keys, so with
            // several receivers the last one wins.
            for (int j = 0; j < list.getLength(); j++) {
                Element ele = (Element) list.item(j);
                try {
                    // File logging turns on only for "y" in any case. A missing tag sets it off
                    // without changing Logger2's file logging state.
                    String fileLog = ele.getElementsByTagName("file-log").item(0).getChildNodes().item(0).getNodeValue();
                    pushConfig.setFileLog(fileLog.toLowerCase().equals("y"));
                    Logger2.debug("init", "file log :" + pushConfig.isFileLog());
                    if (pushConfig.isFileLog()) {
                        Logger2.enableFileLogging(context);
                    } else {
                        Logger2.disableFileLogging();
                    }
                } catch (Exception e12) {
                    Logger2.debug("init", "allow-guest defalut setting : true");
                    pushConfig.setFileLog(false);
                }
                try {
                    // allow-guest is true only for "y"; a missing tag defaults to true, which
                    // isCuidValid relies on.
                    String allowGuest = ele.getElementsByTagName("allow-guest").item(0).getChildNodes().item(0).getNodeValue();
                    pushConfig.setAllowGuest(allowGuest.toLowerCase().equals("y"));
                    Logger2.debug("init", "allow-guest :" + pushConfig.isAllowGuest());
                } catch (Exception e13) {
                    Logger2.debug("init", "allow-guest defalut setting : true");
                    pushConfig.setAllowGuest(true);
                }
                // Push type precedence: a project-id forces GCM; otherwise a stored EDIT_PUSH_TYPE
                // is used; otherwise the android-push-type tag is read. If that tag is missing
                // too, the exception ends the whole load in the outer catch.
                String pushType = PushConfigStore.getConfigValue(context, "EDIT_PUSH_TYPE");
                if (isProjectIdExist) {
                    pushType = "GCM";
                }
                if (TextUtils.isEmpty(pushType)) {
                    pushType = ele.getElementsByTagName("android-push-type").item(0).getChildNodes().item(0).getNodeValue();
                    Logger2.debug("android - push - type ", "pushtype [" + pushType + "]");
                } else {
                    Logger2.debug("android - push - type  EDIT_PUSH_TYPE", "pushtype [" + pushType + "]");
                }
                // FCM is normalized to GCM. ALL and MULTI run as UPNS while the property type
                // keeps the original word. Example: "MULTI" gives push type UPNS and property type
                // MULTI; "FCM" gives GCM for both.
                if (pushType.equals("FCM")) {
                    pushType = "GCM";
                }
                if (pushType.equals("ALL") || pushType.equals("MULTI")) {
                    pushConfig.setPushType("UPNS");
                } else {
                    pushConfig.setPushType(pushType);
                }
                pushConfig.setPropertyPushType(pushType);
                Logger2.debug("android - push - type  ", "setpushtype [" + pushConfig.getPushType() + "]");
                Logger2.debug("android - push - type  ", "propertyPushType [" + pushConfig.getPropertyPushType() + "]");
                String dataEncypt = "n";
                try {
                    dataEncypt = ele.getElementsByTagName("data-encryption").item(0).getChildNodes().item(0).getNodeValue();
                } catch (Exception e14) {
                }
                // data-encryption defaults to "n". A trimmed, case-insensitive "y" switches the
                // actual push type to UPNC, whatever it was. API_TYPE stores the type after this
                // switch. Example: GCM with data-encryption "y" stores UPNC.
                if (!TextUtils.isEmpty(dataEncypt) && dataEncypt.toLowerCase().trim().equals("y")) {
                    pushConfig.setPushType("UPNC");
                    pushConfig.enableDataEncryption();
                }
                PushConfigStore.setStringConfig(context, "API_TYPE", pushConfig.getPushType());
                Logger2.debug("init", "data-encryption : " + dataEncypt);
                try {
                    String page = ele.getElementsByTagName("page").item(0).getChildNodes().item(0).getNodeValue();
                    if (page.startsWith("/")) {
                        page = page.substring(1, page.length());
                    }
                    pushConfig.getClass();
                } catch (Exception e16) {
                    // A missing page tag is logged only at verbose level (Logger2.level at most
                    // 1), to logcat and/or file depending on which outputs are enabled.
                    if (Logger2.level <= 1) {
                        if (Logger2.logcatEnabled) {
                            Log.v("PushHandler", "page tag default setting.");
                        }
                        if (Logger2.fileEnabled) {
                            FileLogger.writeLog("PushHandler", "page tag default setting.");
                        }
                    }
                    pushConfig.getClass();
                }
                String serverUrl;
                try {
                    // A missing server tag becomes an empty string. A non-empty
                    // CUSTOM_RECEIVER_SERVER_URL then replaces whatever the manifest gave.
                    serverUrl = ele.getElementsByTagName("server").item(0).getChildNodes().item(0).getNodeValue();
                } catch (Exception e17) {
                    Logger2.error("PushHandler", "Not exist upmc server tag.");
                    serverUrl = "";
                }
                if (!PushConfigStore.getStringConfig(context, "CUSTOM_RECEIVER_SERVER_URL", "").equals("")) {
                    serverUrl = PushConfigStore.getConfigValue(context, "CUSTOM_RECEIVER_SERVER_URL");
                }
                // A trailing slash is always ensured, so "host/api" becomes "host/api/" and a
                // missing server with no override becomes "/".
                if (!serverUrl.endsWith("/")) {
                    serverUrl = serverUrl + "/";
                }
                pushConfig.setReceiverServerUrl(serverUrl);
                PushConfigStore.setStringConfig(context, "RECEIVER_SERVER_URL", serverUrl);
                String logServerUrl;
                try {
                    // log-server is optional. A non-empty CUSTOM_LOG_SERVER_URL overrides it, and
                    // a slash is added only when the result is non-empty.
                    logServerUrl = ele.getElementsByTagName("log-server").item(0).getChildNodes().item(0).getNodeValue();
                } catch (Exception e18) {
                    Logger2.info("PushHandler", "Not exist log server tag.");
                    logServerUrl = "";
                }
                if (!PushConfigStore.getStringConfig(context, "CUSTOM_LOG_SERVER_URL", "").equals("")) {
                    logServerUrl = PushConfigStore.getConfigValue(context, "CUSTOM_LOG_SERVER_URL");
                }
                if (!TextUtils.isEmpty(logServerUrl)) {
                    if (!logServerUrl.endsWith("/")) {
                        logServerUrl = logServerUrl + "/";
                    }
                    pushConfig.getClass();
                    PushConfigStore.setStringConfig(context, "LOG_SERVER_URL", logServerUrl);
                } else {
                    PushConfigStore.setStringConfig(context, "", logServerUrl);
                }
                // A non-numeric timeout makes Integer.parseInt throw, which ends the whole load in
                // the outer catch. A missing tag just leaves KEY_RECEIVER_SERVER_TIMEOUT
                // unchanged.
                NodeList serverList = ele.getElementsByTagName("timeout");
                if (!(serverList == null || serverList.item(0) == null)) {
                    String timeout = serverList.item(0).getChildNodes().item(0).getNodeValue();
                    pushConfig.getClass();
                    PushConfigStore.setIntConfig(Integer.parseInt(timeout), context, "KEY_RECEIVER_SERVER_TIMEOUT");
                }
                // This receiver-level log setting is applied after the document-level one and
                // overrides it. Exact tag matching means log-server is not picked up here.
                NodeList receiverLogList = ele.getElementsByTagName("log");
                if (receiverLogList.item(0) != null) {
                    boolean isLogcatEnabled2 = receiverLogList.item(0).getChildNodes().item(0).getNodeValue().equalsIgnoreCase("y");
                    Logger2.setLogcatEnabled(isLogcatEnabled2);
                    if (isLogcatEnabled2) {
                        Logger2.setLevel("Y");
                    } else {
                        Logger2.setLevel("N");
                    }
                }
                try {
                    // Missing device-type, version and policy tags fall back to "mobile", "4.0"
                    // and "user".
                    String deviceType = ele.getElementsByTagName("device-type").item(0).getChildNodes().item(0).getNodeValue();
                    pushConfig.setDeviceType(deviceType);
                } catch (Exception e19) {
                    Logger2.error("PushHandler", "device-type tag default setting.");
                    pushConfig.setDeviceType("mobile");
                }
                try {
                    String versionTag = ele.getElementsByTagName("version").item(0).getChildNodes().item(0).getNodeValue();
                    pushConfig.setVersion(versionTag);
                } catch (Exception e20) {
                    Logger2.error("PushHandler", "version tag default setting.");
                    pushConfig.setVersion("4.0");
                }
                try {
                    ele.getElementsByTagName("customer-code").item(0).getChildNodes().item(0).getNodeValue();
                    pushConfig.getClass();
                } catch (Exception e21) {
                    Logger2.info("PushHandler", "customer-code tag default setting.");
                    pushConfig.getClass();
                }
                try {
                    String cert = ele.getElementsByTagName("policy").item(0).getChildNodes().item(0).getNodeValue();
                    pushConfig.setPolicy(cert);
                } catch (Exception e22) {
                    Logger2.error("PushHandler", "policy tag default setting.");
                    pushConfig.setPolicy("user");
                }
                try {
                    // show-fail-acquire-token is true only for "y" in any case; a missing tag
                    // stores false.
                    boolean showTokenInfo = ele.getElementsByTagName("show-fail-acquire-token").item(0).getChildNodes().item(0).getNodeValue().toLowerCase().equals("y");
                    PushConfigStore.setBooleanConfig(context, "KEY_IS_TOKEN_ACQUIRE_INFO", showTokenInfo);
                    Logger2.info("PushHandler", "show token info : " + showTokenInfo);
                } catch (Exception e23) {
                    PushConfigStore.setBooleanConfig(context, "KEY_IS_TOKEN_ACQUIRE_INFO", false);
                }
                try {
                    // Sender ids are read only when the actual type is GCM or FCM, or the property
                    // type is ALL or MULTI. After the UPNC switch the actual type is UPNC, so a
                    // GCM property with data encryption skips this block.
                    if (pushConfig.getPushType().equals("GCM") || pushConfig.getPushType().equals("FCM") || pushConfig.getPropertyPushType().equals("ALL") || pushConfig.getPropertyPushType().equals("MULTI")) {
                        serverList = ele.getElementsByTagName("gcm-sender-id");
                        // gcm-sender-id is preferred. fcm-sender-id is used when no gcm tag exists
                        // or its text is empty. Any exception falls back to reading fcm-sender-id
                        // directly, and only then is the missing id logged.
                        if (serverList == null || serverList.getLength() <= 0) {
                            serverList = ele.getElementsByTagName("fcm-sender-id");
                        }
                        if (TextUtils.isEmpty(serverList.item(0).getChildNodes().item(0).getNodeValue())) {
                            serverList = ele.getElementsByTagName("fcm-sender-id");
                        }
                        pushConfig.setSenderId(serverList.item(0).getChildNodes().item(0).getNodeValue());
                    }
                } catch (Exception e24) {
                    try {
                        pushConfig.setSenderId(ele.getElementsByTagName("fcm-sender-id").item(0).getChildNodes().item(0).getNodeValue());
                    } catch (Exception e25) {
                        LogUtil.logError("Not declared SENDER ID");
                    }
                }
                try {
                    // The tag name mixes a hyphen and an underscore ("use-phone_number"). A value
                    // of "y" in any case stores true; a missing tag stores false.
                    PushConfigStore.setBooleanConfig(context, "USE_PHONE_NUMBER", ele.getElementsByTagName("use-phone_number").item(0).getChildNodes().item(0).getNodeValue().toLowerCase().equals("y"));
                } catch (Exception e26) {
                    Logger2.error("PushHandler", "use-phone_number tag default setting. = false");
                    PushConfigStore.setBooleanConfig(context, "USE_PHONE_NUMBER", false);
                }
                try {
                    String useReceivePermission = ele.getElementsByTagName("use-permission").item(0).getChildNodes().item(0).getNodeValue();
                    // use-permission is compared to "Y" ignoring case; a missing tag disables the
                    // receive permission.
                    pushConfig.setUseReceivePermission("Y".equalsIgnoreCase(useReceivePermission));
                    Logger2.debug("PushHandler", "useReceivePermission: " + useReceivePermission);
                } catch (Exception e27) {
                    Logger2.debug("PushHandler", "use-permission tag default setting. useReceivePermission: N");
                    pushConfig.setUseReceivePermission(false);
                }
            }
            NodeList umpc = doc.getElementsByTagName("umpc");
            // Each umpc element writes the same keys, so the last one wins.
            for (int i3 = 0; i3 < umpc.getLength(); i3++) {
                Element ele1 = (Element) umpc.item(i3);
                try {
                    String mUmpcServerUrl;
                    try {
                        mUmpcServerUrl = ele1.getElementsByTagName("server").item(0).getChildNodes().item(0).getNodeValue();
                    } catch (Exception e29) {
                        Logger2.error("PushHandler", "Not exist umpc server tag.");
                        mUmpcServerUrl = "";
                    }
                    if (!TextUtils.isEmpty(PushConfigStore.getStringConfig(context, "CUSTOM_UMPC_SERVER_URL", ""))) {
                        mUmpcServerUrl = PushConfigStore.getConfigValue(context, "CUSTOM_UMPC_SERVER_URL");
                    }
                    // The slash is added before the emptiness test, so a missing server with no
                    // custom override is stored as "/".
                    if (!mUmpcServerUrl.endsWith("/")) {
                        mUmpcServerUrl = mUmpcServerUrl + "/";
                    }
                    if (!TextUtils.isEmpty(mUmpcServerUrl)) {
                        PushConfigStore.setStringConfig(context, "UMPC_SERVER_URL", mUmpcServerUrl);
                        Logger2.info("PushHandler", "umpc url : " + mUmpcServerUrl);
                    }
                } catch (Exception e28) {
                    e28.printStackTrace();
                }
                try {
                    // The umpc timeout is stored as parsed, with no unit conversion. A missing or
                    // non-numeric tag stores 30000.
                    PushConfigStore.setIntConfig(Integer.parseInt(ele1.getElementsByTagName("timeout").item(0).getChildNodes().item(0).getNodeValue().trim()), context, "UMPC_UMPC_TIMEOUT");
                } catch (Exception e30) {
                    PushConfigStore.setIntConfig(30000, context, "UMPC_UMPC_TIMEOUT");
                }
            }
            // Holds the project-id text when one was declared, and the application id otherwise.
            PushConfigStore.setStringConfig(context, "PACKAGE_NAME", branchName);
            // The whole upns section is skipped when the final push type is GCM. UPNS and UPNC
            // both read it.
            if (!pushConfig.getPushType().equals("GCM")) {
                NodeList upnsList = doc.getElementsByTagName("upns");
                for (int i4 = 0; i4 < upnsList.getLength(); i4++) {
                    Element ele2 = (Element) upnsList.item(i4);
                    if (ele2 != null) {
                        // getElementsByTagName returns an empty list rather than null, so a
                        // missing agent-service-type throws at item(0) and the outer catch ends
                        // the load.
                        NodeList agentNodeList = ele2.getElementsByTagName("agent-service-type");
                        if (agentNodeList != null) {
                            pushConfig.setAgentServiceType(agentNodeList.item(0).getChildNodes().item(0).getNodeValue());
                        }
                        // Only the "agent" service type reads the agent package name into the
                        // config.
                        if ("agent".equals(pushConfig.getAgentServiceType())) {
                            agentNodeList = ele2.getElementsByTagName("agent-apk-name");
                            if (agentNodeList != null) {
                                agentNodeList.item(0).getChildNodes().item(0).getNodeValue();
                                pushConfig.getClass();
                            }
                            agentNodeList = ele2.getElementsByTagName("agent-package-name");
                            if (agentNodeList != null) {
                                pushConfig.setAgentPackageName(agentNodeList.item(0).getChildNodes().item(0).getNodeValue());
                            }
                            agentNodeList = ele2.getElementsByTagName("agent-classpath");
                            if (agentNodeList != null) {
                                agentNodeList.item(0).getChildNodes().item(0).getNodeValue();
                                pushConfig.getClass();
                            }
                        }
                        if (!pushConfig.getPushType().equals("GCM")) {
                            try {
                                ele2.getElementsByTagName("agent-server-url").item(0).getChildNodes().item(0).getNodeValue();
                            } catch (Exception e31) {
                                Logger2.debug("PushHandler", "Not exist agent-server-url tag.");
                            }
                            if (!PushConfigStore.getStringConfig(context, "CUSTOM_UPNS_SERVER_URL", "").equals("")) {
                                PushConfigStore.getConfigValue(context, "CUSTOM_UPNS_SERVER_URL");
                            }
                            // agent-restart-interval is in seconds. The text is stored as
                            // RESTART_INTERVAL and converted to milliseconds for
                            // KEEPALIVE_INTERVAL, so "120" gives 120000. A missing tag stores "60"
                            // and 60000. A non-numeric value stores the text but leaves
                            // KEEPALIVE_INTERVAL unchanged.
                            NodeList nodeList2 = ele2.getElementsByTagName("agent-restart-interval");
                            if (nodeList2 == null || nodeList2.item(0) == null) {
                                PushConfigStore.setStringConfig(context, "RESTART_INTERVAL", "60");
                                LogUtil.logInfo("restart interval (default setting) :60");
                                PushConfigStore.setLongConfig(60000L, context, "KEEPALIVE_INTERVAL");
                            } else {
                                String interval = nodeList2.item(0).getChildNodes().item(0).getNodeValue();
                                pushConfig.setRestartInterval(interval);
                                try {
                                    long time = Long.parseLong(interval);
                                    LogUtil.logError("restart interval : " + time);
                                    PushConfigStore.setLongConfig(time * 1000L, context, "KEEPALIVE_INTERVAL");
                                } catch (Exception e32) {
                                    e32.printStackTrace();
                                }
                                PushConfigStore.setStringConfig(context, "RESTART_INTERVAL", interval);
                            }
                            PushConfigStore.setDefaultMqttKeepalive(context);
                            NodeList receiveConfirmNodeList = ele2.getElementsByTagName("agent-receive-confirm");
                            // agent-receive-confirm is optional; when present, its text goes both
                            // to the config and to KEY_RECEIVE_CONFIRM_TYPE.
                            if (receiveConfirmNodeList != null && receiveConfirmNodeList.item(0) != null) {
                                String confirmType = receiveConfirmNodeList.item(0).getChildNodes().item(0).getNodeValue();
                                pushConfig.setReceiveConfirmType(confirmType);
                                PushConfigStore.setStringConfig(context, "KEY_RECEIVE_CONFIRM_TYPE", confirmType);
                            }
                            try {
                                // The branch depends on the string's length, not on the number of
                                // parts. A one-character value such as "5" sets all three
                                // intervals to 5000 ms. A value longer than two characters such as
                                // "5,10,20" sets 5000, 10000 and 20000. With fewer than three
                                // parts, temp[2] throws and the catch keeps the current values. A
                                // two-character value runs neither branch.
                                String reconnect = ele2.getElementsByTagName("reconnect-interval").item(0).getChildNodes().item(0).getNodeValue();
                                String[] temp = reconnect.split(",");
                                if (temp == null || reconnect.length() != 1) {
                                    if (!(temp == null || reconnect.length() <= 2)) {
                                        int i5 = Integer.parseInt(temp[0].trim());
                                        int i6 = Integer.parseInt(temp[1].trim());
                                        int i7 = Integer.parseInt(temp[2].trim());
                                        DefaultIntervals.MIN_SEARCH_INTERVAL_MS = i5 * 1000;
                                        DefaultIntervals.SUCCESS_REFRESH_INTERVAL_MS = i6 * 1000;
                                        DefaultIntervals.CACHE_DURATION_MS = i7 * 1000;
                                    }
                                } else {
                                    int i = Integer.parseInt(temp[0].trim()) * 1000;
                                    DefaultIntervals.MIN_SEARCH_INTERVAL_MS = i;
                                    DefaultIntervals.SUCCESS_REFRESH_INTERVAL_MS = i;
                                    DefaultIntervals.CACHE_DURATION_MS = i;
                                }
                                Logger2.debug("PushHandler", "reconnect-interval:  reconnect-interval1: " + DefaultIntervals.MIN_SEARCH_INTERVAL_MS + " " + "reconnect-interval2: " + DefaultIntervals.SUCCESS_REFRESH_INTERVAL_MS + " " + "reconnect-interval3: " + DefaultIntervals.CACHE_DURATION_MS);
                            } catch (Exception e6) {
                                Logger2.debug("PushHandler", "reconnect-interval tag default setting:  reconnect-interval1: " + DefaultIntervals.MIN_SEARCH_INTERVAL_MS + " reconnect-interval2: " + DefaultIntervals.SUCCESS_REFRESH_INTERVAL_MS + " reconnect-interval3: " + DefaultIntervals.CACHE_DURATION_MS);
                            }
                            try {
                                // Same length-based parsing as reconnect-interval, applied to the
                                // three HTTP timeouts, in seconds converted to milliseconds.
                                String reallocate = ele2.getElementsByTagName("reallocate-interval").item(0).getChildNodes().item(0).getNodeValue();
                                String[] temp2 = reallocate.split(",");
                                if (temp2 == null || reallocate.length() != 1) {
                                    if (!(temp2 == null || reallocate.length() <= 2)) {
                                        int q1 = Integer.parseInt(temp2[0].trim());
                                        int q2 = Integer.parseInt(temp2[1].trim());
                                        int q3 = Integer.parseInt(temp2[2].trim());
                                        DefaultIntervals.HTTP_READ_TIMEOUT_MS = q1 * 1000;
                                        DefaultIntervals.HTTP_TIMEOUT_MS = q2 * 1000;
                                        DefaultIntervals.HTTP_TIMEOUT_MS_CREATE_SEARCH_CALL_UI = q3 * 1000;
                                    }
                                } else {
                                    int i2 = Integer.parseInt(temp2[0].trim()) * 1000;
                                    DefaultIntervals.HTTP_READ_TIMEOUT_MS = i2;
                                    DefaultIntervals.HTTP_TIMEOUT_MS = i2;
                                    DefaultIntervals.HTTP_TIMEOUT_MS_CREATE_SEARCH_CALL_UI = i2;
                                }
                                Logger2.debug("PushHandler", "reallocate-interval:  reallocate-interval1: " + DefaultIntervals.HTTP_READ_TIMEOUT_MS + " " + "reallocate-interval2: " + DefaultIntervals.HTTP_TIMEOUT_MS + " " + "reallocate-interval3: " + DefaultIntervals.HTTP_TIMEOUT_MS_CREATE_SEARCH_CALL_UI);
                            } catch (Exception e19x2) {
                                Logger2.debug("PushHandler", "reallocate-interval tag default setting:  reallocate-interval1: " + DefaultIntervals.HTTP_READ_TIMEOUT_MS + " reallocate-interval2: " + DefaultIntervals.HTTP_TIMEOUT_MS + " reallocate-interval3: " + DefaultIntervals.HTTP_TIMEOUT_MS_CREATE_SEARCH_CALL_UI);
                            }
                            try {
                                // The retry-regist-count text is stored as is; a missing tag keeps
                                // the current value.
                                DefaultIntervals.apiVersion = ele2.getElementsByTagName("retry-regist-count").item(0).getChildNodes().item(0).getNodeValue();
                            } catch (Exception e19x3) {
                                Logger2.debug("PushHandler", "retry-regist-count tag default setting. retry-regist-count: " + DefaultIntervals.apiVersion);
                            }
                            try {
                                // An empty mqtt-timeout means 10, and any value of 4 or less is
                                // raised to 4, so "3" stores 4. A missing or non-numeric tag
                                // stores 10.
                                String mqttTimeout = ele2.getElementsByTagName("mqtt-timeout").item(0).getChildNodes().item(0).getNodeValue();
                                if (TextUtils.isEmpty(mqttTimeout)) {
                                    mqttTimeout = String.valueOf(10);
                                }
                                int mqttTimeoutValue = Integer.parseInt(mqttTimeout);
                                if (mqttTimeoutValue <= 4) {
                                    mqttTimeoutValue = 4;
                                }
                                PushConfigStore.setIntConfig(mqttTimeoutValue, context, "KEY_MQTT_TIMEOUT");
                                Logger2.debug("PushHandler", "mqtt-timeout: " + mqttTimeout);
                            } catch (Exception e19x4) {
                                Logger2.debug("PushHandler", "mqtt-timeout tag default setting. mqtt-timeout: 10");
                                PushConfigStore.setIntConfig(10, context, "KEY_MQTT_TIMEOUT");
                            }
                        }
                    }
                }
            }
        } catch (Exception e34) {
            // Any uncaught failure ends parsing at that point. Store entries and config fields
            // written before it are kept.
            e34.printStackTrace();
        } finally {
            // The asset stream is closed on every path once it has been opened.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e36) {
                    e36.printStackTrace();
                }
            }
        }
        // Every non-GCM type, UPNS and UPNC alike, posts PushStartupTask to the main looper; GCM
        // starts the scheduler instead. This runs even after a partial parse, using whatever push
        // type was reached.
        if (pushConfig == null) {
            Logger2.error("PushHandler", "Manifest not loaded.");
        } else if (!pushConfig.getPushType().equals("GCM")) {
            new Handler(Looper.getMainLooper()).post(new PushStartupTask(context, 1));
        } else {
            PushServiceScheduler.start(context);
        }
        initialized = true;
    }

    /**
     * Makes sure the manifest is loaded, then runs GcmRegisterTask on the shared thread pool, so
     * several registrations can run at once. senderId and pushType are passed through unchanged.
     */
    public void saveConfigAsync(Context context, String senderId, String pushType) {
        if (pushConfig == null) {
            loadManifest(context);
        }
        new GcmRegisterTask(context, senderId, pushType).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Sends the start action, with the whole config as an extra, only for non-GCM types and only
     * when the store already holds a UPNS_SERVER_URL entry; otherwise nothing happens.
     */
    public void startPushService(Context context) {
        if (pushConfig == null) {
            loadManifest(context);
        }
        if (!pushConfig.pushType.equals("GCM") && PushConfigStore.getStringConfig(context, "UPNS_SERVER_URL", null) != null) {
            Intent i = new Intent(context.getPackageName() + ".START_PUSHSERVICE");
            i.putExtra("push_config_info", pushConfig);
            PushConfigStore.dispatchIntent(context, i);
        }
    }

    /**
     * The stop action is dispatched only when the push type is GCM or FCM; for any other type
     * nothing is sent. Any exception, including one from a config that failed to load, is
     * swallowed.
     */
    public void stopPushService(Context context) {
        if (pushConfig == null) {
            loadManifest(context);
        }
        LogUtil.logInfoWithMode("stop upns service", false);
        try {
            if (pushConfig.pushType.equals("GCM") || pushConfig.pushType.equals("FCM")) {
                Intent i = new Intent(context.getPackageName() + ".STOP_PUSHSERVICE");
                PushConfigStore.dispatchIntent(context, i);
            }
        } catch (Exception e) {
        }
    }
}
