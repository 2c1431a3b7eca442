/*
 * Static helpers that keep the push module's settings in SharedPreferences and route push-related
 * intents to broadcast receivers. Every accessor first reads the KEY_IS_ENCRYPTION flag from
 * "<package>.USER_PUSH_CONFIG", with a default of true. When the flag is false, values live in
 * that user file. When it is true, writes go to "<package>.PUSH_CONFIG_40", reads fall back to
 * "<package>.PUSH_CONFIG", and strings also pass through AuthManager when KEY_IS_SECURITY is on.
 * The device, phone, project and token lookups build on these accessors and save what they
 * resolve. dispatchIntent is the routing entry point: it either registers receivers by reflection
 * and sends in-process through dispatchBroadcast and sendLocalBroadcast, or sends a system
 * broadcast, sharing the static maps at the bottom for the life of the process.
 */
package app.push.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.push.action.PushActionReceiver;
import app.push.action.ServiceHandleReceiver;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import app.util.AppUtils2;

import app.logging.LogUtil;
import app.logging.Logger2;
import app.logging.AuthManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import app.events.DispatchTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import app.push2.PushConfigLoader;

import push.service.PushManager;

import pushmodel.PushConfig;

/**
 * Holds only static members, so callers use it without an instance.
 */
public abstract class PushConfigStore {

    /**
     * Stores a boolean in the user file when KEY_IS_ENCRYPTION is false, otherwise in
     * "<package>.PUSH_CONFIG_40". Booleans are never encrypted, even with KEY_IS_SECURITY on.
     * commit() writes synchronously, so the value is on disk when this returns. Any failure,
     * including a null context, is logged and swallowed.
     */
    public static void setBooleanConfig(Context context, String key, boolean value) {
        if (!getUserBoolean(context, "KEY_IS_ENCRYPTION", true)) {
            putUserBoolean(context, key, value);
            return;
        }

        try {
            SharedPreferences pref = context.getApplicationContext().getSharedPreferences(context.getPackageName() + ".PUSH_CONFIG_40", Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(key, value);
            editor.commit();

        } catch (Exception e) {
            LogUtil.formatException(e);
        }
    }

    /**
     * Logs the new flag, then persists KEY_BROADCAST_FCM through setBooleanConfig, so it follows
     * the same file choice.
     */
    public static void setBroadcastFcm(Context context, boolean value) {
        LogUtil.logInfoWithMode("setBroadcastFcm : " + value, false);
        setBooleanConfig(context, "KEY_BROADCAST_FCM", value);
    }

    /**
     * Records seqNo with the current time in the JSON array stored under KEY_FCM_SEQNOS, which
     * hasFcmSeqno searches. The array is rebuilt on every call rather than appended to. A null
     * context does nothing.
     */
    public static void recordFcmSeqno(Context context, String seqNo) {
        if (context == null) {
            return;
        }

        JSONObject jo = new JSONObject();
        try {
            jo.put("id", seqNo);
            jo.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            String fcmSeqs = getStringConfig(context, "KEY_FCM_SEQNOS", "");
            Logger2.debug("get fcm seqnos ", fcmSeqs);

            JSONArray ja;
            // An empty or missing value starts a fresh array. Malformed stored JSON throws into
            // the outer catch, so the stored value is left unchanged and the new id is not
            // recorded.
            if (!TextUtils.isEmpty(fcmSeqs)) {
                ja = new JSONArray(fcmSeqs);
            } else {
                ja = new JSONArray();
            }

            // The new entry always goes first in the rebuilt array, so the newest record leads and
            // older survivors follow in their stored order.
            JSONArray newJa = new JSONArray();
            newJa.put(jo);

            // keep only other seq numbers recorded within the last 24 hours
            int length = ja.length();
            for (int index = 0; index < length; ++index) {
                // getJSONObject throws if an element is not an object, which aborts the whole
                // update through the outer catch.
                JSONObject seqInfo = ja.getJSONObject(index);

                long savedTime = seqInfo.optLong("time");
                // Age is counted in whole hours by integer division. An entry saved 23h59m ago
                // gives 23 and is kept; one saved exactly 24h ago gives 24 and is dropped.
                boolean isExpired = (int) ((System.currentTimeMillis() - savedTime) / (1000 * 60 * 60)) >= 24;
                String tempSeqNo = seqInfo.optString("id");
                // Example: recording "B" over [{A, 25h old}, {B, 1h old}] stores just [{B, now}],
                // since A is expired and the old B duplicates the new one.
                if (!isExpired && !TextUtils.isEmpty(tempSeqNo) && !tempSeqNo.equals(seqNo)) {
                    newJa.put(seqInfo);
                }
            }

            Logger2.debug("fcm seqnos", newJa.toString());
            setStringConfig(context, "KEY_FCM_SEQNOS", newJa.toString());
        } catch (Exception e) {
            LogUtil.formatException(e);
        }
    }

    /**
     * Int counterpart of setBooleanConfig with the same file choice and no encryption. Note the
     * value-first argument order, shared with putUserInt, getIntConfig and the long variants.
     */
    public static void setIntConfig(int value, Context context, String key) {
        if (!getUserBoolean(context, "KEY_IS_ENCRYPTION", true)) {
            putUserInt(value, context, key);
            return;
        }

        try {
            SharedPreferences pref = context.getApplicationContext().getSharedPreferences(context.getPackageName() + ".PUSH_CONFIG_40", Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt(key, value);
            editor.commit();
        } catch (Exception e) {
            LogUtil.formatException(e);
        }
    }

    /**
     * Long counterpart of setIntConfig, with the same file choice and value-first argument order.
     */
    public static void setLongConfig(long value, Context context, String key) {
        if (!getUserBoolean(context, "KEY_IS_ENCRYPTION", true)) {
            putUserLong(value, context, key);
            return;
        }

        try {
            SharedPreferences pref = context.getApplicationContext().getSharedPreferences(context.getPackageName() + ".PUSH_CONFIG_40", Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = pref.edit();
            editor.putLong(key, value);
            editor.commit();
        } catch (Exception e) {
            LogUtil.formatException(e);
        }
    }

    /**
     * Writes 10 under KEY_MQTT_KEEPALIVE_WAITSECS via setLongConfig. It therefore lands in
     * whichever file the encryption flag selects and overwrites any earlier value.
     */
    public static void setDefaultMqttKeepalive(Context context) {
        setLongConfig(10L, context, "KEY_MQTT_KEEPALIVE_WAITSECS");
    }

    /**
     * Logs, then stores KEY_REFRESH_TOKEN_REGIST through setBooleanConfig.
     */
    public static void setRefreshTokenRegist(Context context, boolean isRegist) {
        LogUtil.logInfoWithMode("refresh token : " + isRegist, false);
        setBooleanConfig(context, "KEY_REFRESH_TOKEN_REGIST", isRegist);
    }

    /**
     * Strings use the same file choice as the other setters. On the PUSH_CONFIG_40 path, both key
     * and value go through AuthManager.encryptString when KEY_IS_SECURITY is set. getStringConfig
     * reverses this by encrypting the lookup key and decrypting the value, so reader and writer
     * must see the same KEY_IS_SECURITY setting.
     */
    public static void setStringConfig(Context context, String key, String value) {
        if (!getUserBoolean(context, "KEY_IS_ENCRYPTION", true)) {
            putUserString(context, key, value);
            return;
        }

        try {
            SharedPreferences pref = context.getApplicationContext().getSharedPreferences(context.getPackageName() + ".PUSH_CONFIG_40", Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = pref.edit();
            // KEY_IS_SECURITY is read with getBooleanConfig, so it comes from PUSH_CONFIG_40 or
            // the older PUSH_CONFIG file, defaulting to true.
            boolean isEncrypt = getBooleanConfig(context, "KEY_IS_SECURITY", true);
            if (isEncrypt) {
                AuthManager authManager = AuthManager.getInstance(context);
                try {
                    key = authManager.encryptString(key);
                    value = authManager.encryptString(value);
                } catch (Exception e) {
                    Logger2.debug("setStringToStorage", "setStringToStorage packge: " + "" + " - key: " + key + " - value: " + value);
                }
            }
            editor.putString(key, value);
            editor.commit();
        } catch (Exception e) {
            LogUtil.formatException(e);
        }
    }

    /**
     * The putUser and getUser helpers always use "<package>.USER_PUSH_CONFIG" and ignore
     * KEY_IS_ENCRYPTION. That file serves both as the plain-storage backend and as the home of the
     * flag itself.
     */
    public static void putUserBoolean(Context context, String key, boolean value) {
        try {
            SharedPreferences pref = context.getApplicationContext().getSharedPreferences(context.getPackageName() + ".USER_PUSH_CONFIG", Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(key, value);
            editor.commit();
        } catch (Exception e) {
            LogUtil.formatException(e);
        }
    }

    /**
     * Int version of putUserBoolean. Failures, including a null context, are logged and swallowed.
     */
    public static void putUserInt(int value, Context context, String key) {
        try {
            SharedPreferences pref = context.getApplicationContext().getSharedPreferences(context.getPackageName() + ".USER_PUSH_CONFIG", Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt(key, value);
            editor.commit();
        } catch (Exception e) {
            LogUtil.formatException(e);
        }
    }

    public static void putUserLong(long value, Context context, String key) {
        try {
            SharedPreferences pref = context.getApplicationContext().getSharedPreferences(context.getPackageName() + ".USER_PUSH_CONFIG", Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = pref.edit();
            editor.putLong(key, value);
            editor.commit();
        } catch (Exception e) {
            LogUtil.formatException(e);
        }
    }

    /**
     * String version of putUserBoolean. The value is written as given, with no encryption.
     */
    public static void putUserString(Context context, String key, String value) {
        try {
            SharedPreferences pref = context.getApplicationContext().getSharedPreferences(context.getPackageName() + ".USER_PUSH_CONFIG", Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(key, value);
            editor.commit();
        } catch (Exception e) {
            LogUtil.formatException(e);
        }
    }

    /**
     * Keeps a string only in the static memoryCache of this process. Nothing reaches
     * SharedPreferences, so the value is gone when the process ends. With KEY_IS_SECURITY on, both
     * key and value are stored encrypted, and getMemoryString must use the same setting to find
     * them. A null context is ignored.
     */
    public static void cacheString(Context context, String key2, String value2) {
        if (context == null) {
            return;
        }
        String packageName = "";
        boolean isEncrypt = getBooleanConfig(context, "KEY_IS_SECURITY", true);
        if (isEncrypt) {
            AuthManager authManager = AuthManager.getInstance(context);
            try {
                key2 = authManager.encryptString(key2);
                value2 = authManager.encryptString(value2);
            } catch (Exception e) {
                Logger2.debug("setStringToStorage", "setStringToStorage packge: " + packageName + " - key: " + key2 + " - value: " + value2);
            }
        }
        // memoryCache is not final and may be set to null from outside, so it is recreated on
        // demand before the put.
        if (memoryCache == null) {
            memoryCache = new HashMap<>();
        }
        memoryCache.put(key2, value2);
    }

    /**
     * Returns false only when no network reports CONNECTED. In that case it also dispatches a
     * "<package>.ACTION_COMPLETED" intent carrying RESULT_CODE 600 so listeners learn of the
     * failure. Any exception during the check is logged, and the method returns true, treating the
     * network as available.
     */
    public static boolean checkNetwork(Context context) {
        try {
            ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            boolean isNetworkAvailable;
            int[] networkTypes = {ConnectivityManager.TYPE_MOBILE,
                    ConnectivityManager.TYPE_WIFI,
                    ConnectivityManager.TYPE_WIMAX,
                    ConnectivityManager.TYPE_ETHERNET};
            try {
                ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                for (int networkType : networkTypes) {
                    NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.getType() == networkType) {
                        if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE ||
                                networkInfo.getType() == ConnectivityManager.TYPE_WIFI ||
                                networkInfo.getType() == ConnectivityManager.TYPE_WIMAX ||
                                networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                            networkInfo.isConnected();
                        }
                    }
                }
            } catch (Exception e) {
            }

            // Availability is decided here by scanning every network from getAllNetworks and
            // stopping at the first whose state is CONNECTED.
            isNetworkAvailable = false;
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            Network[] networks = cm.getAllNetworks();
            NetworkInfo networkInfo;
            for (Network mNetwork : networks) {
                if (mNetwork != null) {
                    networkInfo = cm.getNetworkInfo(mNetwork);
                    if (networkInfo != null && networkInfo.getState() != null) {
                        if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                            isNetworkAvailable = true;
                            break;
                        }
                    }
                }
            }

            if (!isNetworkAvailable) {
                Logger2.debug("checkNetwork", "Network Error: Not connected.");
                JSONObject requestJsonObject = new JSONObject();
                try {
                    // 네트워크 체크 실패시 코드
                    requestJsonObject.put("RESULT_CODE", "600");
                    // The message value keeps literal quote characters inside the string, so they
                    // appear in the RESULT JSON.
                    requestJsonObject.put("RESULT_MSG", "\"Network Error : Not Connected\"");
                    // BUNDLE marks the network check as the source, and API_TYPE carries the
                    // configured pushType. dispatchIntent routes this action through its
                    // ACTION_COMPLETED branch.
                    Intent intent = new Intent(context.getPackageName() + ".ACTION_COMPLETED");
                    intent.putExtra("BUNDLE", ".NETWORK_CHECK");
                    intent.putExtra("RESULT", requestJsonObject.toString());
                    String pushType = PushConfigLoader.getInstance().getPushConfig(context).pushType;
                    intent.putExtra("API_TYPE", pushType);
                    dispatchIntent(context, intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return false;
            }
        } catch (Exception e) {
            LogUtil.formatException(e);
        }
        return true;
    }

    /**
     * Derives a stable UUID from ANDROID_ID with UUID.nameUUIDFromBytes, an MD5-based version 3
     * UUID, so the same ANDROID_ID always yields the same string. If the charset is rejected, the
     * raw ANDROID_ID is returned instead. A null ANDROID_ID makes getBytes throw a
     * NullPointerException that is not caught here.
     */
    public static String getAndroidIdUuid(Context ctx) {
        String uuid;
        String androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8")).toString();
        } catch (UnsupportedEncodingException e) {
            uuid = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
            e.printStackTrace();
        }

        return uuid;
    }

    /**
     * Resolves the project id from the first non-empty source, in this order: stored
     * PACKAGE_NAME_REPLACE, stored PACKAGE_NAME, AppUtils2.getApplicationId, then the <project-id>
     * element of an XML asset. A value found by the last two is saved as PACKAGE_NAME, so later
     * calls stop at the second lookup. PACKAGE_NAME_REPLACE still takes precedence whenever it is
     * set.
     */
    public static String getProjectId(Context mContext) {
        String project_id = getConfigValue(mContext, "PACKAGE_NAME_REPLACE");
        if (TextUtils.isEmpty(project_id)) {
            project_id = getConfigValue(mContext, "PACKAGE_NAME");
            if (TextUtils.isEmpty(project_id)) {
                project_id = AppUtils2.getApplicationId(mContext);

                if (TextUtils.isEmpty(project_id)) {
                    // fall back to the project id declared in the bundled manifest asset
                    String path = "res/Manifest.xml";
                    String temp_num = "";
                    InputStream xml = null;
                    try {
                        // The asset path can be overridden through KEY_MANIFEST_FILE in the user
                        // file. An empty stored value keeps the default path.
                        String manifest_file = getUserString(mContext, "KEY_MANIFEST_FILE", path);
                        if (!TextUtils.isEmpty(manifest_file)) {
                            path = manifest_file;
                        }

                        xml = mContext.getAssets().open(path);
                        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(xml));
                        doc.getDocumentElement().normalize();
                        try {
                            NodeList ID_number = doc.getElementsByTagName("project-id");
                            if (ID_number != null) {
                                if (ID_number.item(0) != null) {
                                    // Takes the text of the first child of the first <project-id>
                                    // element. An element with no children throws here and lands
                                    // in the catch below.
                                    temp_num = ID_number.item(0).getChildNodes().item(0).getNodeValue();
                                    LogUtil.logInfoWithMode("project id : " + ID_number, false);
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.logError("project number is empty");
                            // That failure also posts DispatchTask with code 12 to the main looper
                            // after 100 ms, while this method carries on and returns an empty id.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new DispatchTask(12, mContext), 100);
                        }
                    } catch (SAXException | IOException | ParserConfigurationException e) {
                        e.printStackTrace();
                    } finally {
                        // The asset stream is closed on every path, including parse and I/O
                        // failures.
                        try {
                            if (xml != null) {
                                xml.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // Parse or I/O failures leave temp_num empty. The empty string is then stored
                    // and returned, and because empty counts as missing, the next call repeats the
                    // whole search.
                    project_id = temp_num;
                }
                setStringConfig(mContext, "PACKAGE_NAME", project_id);
            }
        }

        return project_id;
    }

    /**
     * Returns this package's installed versionName, or "UNKNOWN" when the package manager cannot
     * find the package.
     */
    public static String getAppVersionName(Context context) {
        String versionName;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "UNKNOWN";
        }
        return versionName;
    }

    /**
     * Reads from the user file when KEY_IS_ENCRYPTION is false. Otherwise it checks PUSH_CONFIG_40
     * and then the older "<package>.PUSH_CONFIG" file. contains is tested first so a key present
     * only in the old file is not masked by the new file's default. Neither file holding the key,
     * or any exception, gives defaultValue.
     */
    public static boolean getBooleanConfig(Context mContext, String KEY, boolean defaultValue) {
        if (!getUserBoolean(mContext, "KEY_IS_ENCRYPTION", true)) {
            return getUserBoolean(mContext, KEY, defaultValue);
        }

        try {
            SharedPreferences pref = mContext.getApplicationContext().getSharedPreferences(mContext.getPackageName() + ".PUSH_CONFIG_40", Context.MODE_MULTI_PROCESS);
            if (pref.contains(KEY)) {
                return pref.getBoolean(KEY, defaultValue);
            } else {
                pref = getPushConfigPrefs(mContext);
                if (pref.contains(KEY)) {
                    return pref.getBoolean(KEY, defaultValue);
                }
            }
        } catch (Exception e) {
            LogUtil.formatException(e);
        }
        return defaultValue;
    }

    /**
     * Returns "GUEST" when the property push type is ALL, the policy is not "user" and pushType is
     * GCM or FCM.
     * Otherwise it returns the stored CUID, or userAgreement if none is stored. A null pushType
     * throws.
     */
    public static String getCuid(Context context, String userAgreement, String pushType) {
        PushConfig pushConfig = PushConfigLoader.getInstance().getPushConfig(context);
        String cuid;
        // Example: propertyPushType "ALL", policy "device" and pushType "FCM" give "GUEST" without
        // touching storage. A null propertyPushType or policy in the loaded config throws just as
        // a null pushType does. The stored CUID is read through getStringConfig, so it follows the
        // usual storage and encryption rules.
        if (pushConfig.propertyPushType.equals("ALL") && !pushConfig.policy.equals("user") && (pushType.equals("GCM") || pushType.equals("FCM"))) {
            cuid = "GUEST";
        } else {
            cuid = getStringConfig(context, "CUID", userAgreement);
        }
        return cuid;
    }

    /**
     * In kids mode the ANDROID_ID UUID is computed fresh on each call and never stored. Otherwise
     * a stored DEVICE_ID wins. When none is stored, one is chosen by the config's deviceType and
     * saved, so the first result is reused on later calls. A null context returns "".
     */
    public static String getDeviceId(Context context) {
        String deviceId = "";
        if (context == null) {
            return deviceId;
        }
        boolean isForKids = isForKids(context);
        if (isForKids) {
            deviceId = getAndroidIdUuid(context);
            return deviceId;
        }

        String pushType = PushConfigLoader.getInstance().getPushConfig(context).deviceType;
        deviceId = getConfigValue(context, "DEVICE_ID");
        if (TextUtils.isEmpty(deviceId)) {
            // "mobile" and any unlisted type use the hashed UUID, "mobile_old" uses the raw
            // ANDROID_ID, and "stb" yields null. A null deviceType throws here, uncaught.
            if (pushType.equals("mobile"))
                deviceId = getAndroidIdUuid(context);
            else if (pushType.equals("mobile_old")) {
                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                LogUtil.logInfoWithMode("createMobileDeviceUUID_OLD: " + deviceId, false);
            } else if (pushType.equals("stb")) {
                deviceId = null;
                Logger2.debug("mStbDeviceId", "getStbDeviceId: " + deviceId);
            } else {
                deviceId = getAndroidIdUuid(context);
            }
            setStringConfig(context, "DEVICE_ID", deviceId);
        }

        LogUtil.logInfoWithMode("getDeviceId: " + deviceId, false);
        return deviceId;
    }

    /**
     * Blocks until a token comes back, so it must run off the main thread; Tasks.await rejects the
     * main thread. An empty senderId uses the default Firebase instance id task. Otherwise
     * getToken is requested for that sender with scope "FCM". A null pushConfig is replaced by the
     * loaded one, and failures leave the result empty.
     */
    public static String getFcmToken(Context context, PushConfig pushConfig) {
        String registration_id = "";
        if (pushConfig == null) {
            pushConfig = PushConfigLoader.getInstance().getPushConfig(context);
        }

        boolean is_test = TextUtils.isEmpty(pushConfig.senderId);
        if (is_test) {
            FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance(FirebaseApp.getInstance());
            Task<InstanceIdResult> task = instanceId.getInstanceId();
            try {
                Tasks.await(task);
                // await throws ExecutionException when the task fails. That is caught below, so
                // getResult is never reached and the token stays empty.
                registration_id = task.getResult().getToken();
                LogUtil.logError(registration_id);
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            try {
                registration_id = FirebaseInstanceId.getInstance(FirebaseApp.getInstance()).getToken(pushConfig.senderId, "FCM");
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (TextUtils.isEmpty(registration_id)) {
                // Together with the first attempt this makes at most six getToken calls, one
                // straight after another with no delay, stopping at the first non-empty token.
                for (int i = 0; i < 5; i++) {
                    try {
                        registration_id = FirebaseInstanceId.getInstance(FirebaseApp.getInstance()).getToken(pushConfig.senderId, "FCM");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (TextUtils.isEmpty(registration_id))
                        continue;
                    break;
                }
            }
        }

        return registration_id;
    }

    /**
     * Same source order as getBooleanConfig, but the user-file branch reads the prefs directly
     * instead of through a helper. A stored value of another type makes getInt throw; that is
     * logged and yields defaultValue.
     */
    public static int getIntConfig(int defaultValue, Context mContext, String KEY) {
        if (!getUserBoolean(mContext, "KEY_IS_ENCRYPTION", true)) {
            try {
                SharedPreferences pref = mContext.getApplicationContext().getSharedPreferences(mContext.getPackageName() + ".USER_PUSH_CONFIG", Context.MODE_MULTI_PROCESS);
                return pref.getInt(KEY, defaultValue);
            } catch (Exception e) {
                LogUtil.formatException(e);
            }
        } else {
            try {
                SharedPreferences pref = mContext.getApplicationContext().getSharedPreferences(mContext.getPackageName() + ".PUSH_CONFIG_40", Context.MODE_MULTI_PROCESS);
                if (pref.contains(KEY)) {
                    return pref.getInt(KEY, defaultValue);
                } else {
                    pref = getPushConfigPrefs(mContext);
                    if (pref.contains(KEY)) {
                        return pref.getInt(KEY, defaultValue);
                    }
                }
            } catch (Exception e) {
                LogUtil.formatException(e);
            }
        }
        return defaultValue;
    }

    /**
     * Null-tolerant JSON read that returns "" when jo is null, the key is absent or getString
     * fails. Android's getString coerces non-string values, so a stored 5 comes back as "5".
     */
    public static String getJsonString(JSONObject jo, String key) {
        if (jo != null && jo.has(key)) {
            try {
                return jo.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Long counterpart of getIntConfig, with the same lookup order, type handling and fallbacks.
     */
    public static long getLongConfig(long defaultValue, Context mContext, String KEY) {
        if (!getUserBoolean(mContext, "KEY_IS_ENCRYPTION", true)) {
            try {
                SharedPreferences pref = mContext.getApplicationContext().getSharedPreferences(mContext.getPackageName() + ".USER_PUSH_CONFIG", Context.MODE_MULTI_PROCESS);
                return pref.getLong(KEY, defaultValue);
            } catch (Exception e) {
                LogUtil.formatException(e);
            }
        } else {
            try {
                SharedPreferences pref = mContext.getApplicationContext().getSharedPreferences(mContext.getPackageName() + ".PUSH_CONFIG_40", Context.MODE_MULTI_PROCESS);
                if (pref.contains(KEY)) {
                    return pref.getLong(KEY, defaultValue);
                } else {
                    pref = getPushConfigPrefs(mContext);
                    if (pref.contains(KEY)) {
                        return pref.getLong(KEY, defaultValue);
                    }
                }
            } catch (Exception e) {
                LogUtil.formatException(e);
            }
        }
        return defaultValue;
    }

    /**
     * Opens the older "<package>.PUSH_CONFIG" file, used only as a read fallback; no setter in
     * this class writes to it. A null context returns null.
     */
    public static SharedPreferences getPushConfigPrefs(Context context) {
        if (context == null) {
            return null;
        }
        return context.getApplicationContext().getSharedPreferences(context.getPackageName() + ".PUSH_CONFIG", Context.MODE_MULTI_PROCESS);
    }

    /**
     * Returns "" in kids mode or when USE_PHONE_NUMBER is false; in the second case it also clears
     * any stored PHONENUM. Otherwise the stored PHONENUM is used, or the SIM line number is read
     * from TelephonyManager and stored. An exception there, such as a missing phone-state
     * permission, returns "" without storing anything.
     */
    public static String getPhoneNumber(Context context) {
        String phoneNum = "";
        if (context == null) {
            return phoneNum;
        }
        boolean isForKids = isForKids(context);
        if (isForKids) {
            return phoneNum;
        }

        boolean usePhoneNum = getBooleanConfig(context, "USE_PHONE_NUMBER", true);
        if (!usePhoneNum) {
            setStringConfig(context.getApplicationContext(), "PHONENUM", "");
            return phoneNum;
        }
        phoneNum = getConfigValue(context.getApplicationContext(), "PHONENUM");
        if (TextUtils.isEmpty(phoneNum)) {
            try {
                TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (mTelephonyMgr.getLine1Number() != null) {
                    phoneNum = mTelephonyMgr.getLine1Number();
                }
                // An empty result is stored too. Since empty counts as missing, the next call asks
                // TelephonyManager again.
                setStringConfig(context.getApplicationContext(), "PHONENUM", phoneNum);
            } catch (Exception e) {
                return "";
            }
        }
        return phoneNum;
    }

    /**
     * Reads a string through getStringConfig with an empty default. The one exception is PHONENUM,
     * which reads as "" whenever USE_PHONE_NUMBER is false, even if a number is still stored.
     */
    public static String getConfigValue(Context context, String providedKey) {
        try {
            if (!TextUtils.isEmpty(providedKey) && providedKey.equals("PHONENUM") && context != null && !getBooleanConfig(context, "USE_PHONE_NUMBER", true)) {
                return "";
            }
            return getStringConfig(context, providedKey, "");
        } catch (Exception e) {
            LogUtil.formatException(e);
        }
        return "";
    }

    /**
     * A null context returns defaultValue, and KEY_IS_ENCRYPTION false reads the user file.
     * Otherwise it reads PUSH_CONFIG_40 and then PUSH_CONFIG: as plain text when KEY_IS_SECURITY
     * is off, through AuthManager when it is on. Any outer failure is logged and leaves
     * defaultValue.
     */
    public static String getStringConfig(Context context, String key, String defaultValue) {
        String value = defaultValue;
        if (context == null) {
            return value;
        }
        if (!getUserBoolean(context, "KEY_IS_ENCRYPTION", true)) {
            return getUserString(context, key, defaultValue);
        }

        try {
            SharedPreferences pref = context.getApplicationContext().getSharedPreferences(context.getPackageName() + ".PUSH_CONFIG_40", Context.MODE_MULTI_PROCESS);
            boolean isEncrypt = getBooleanConfig(context, "KEY_IS_SECURITY", true);
            if (!isEncrypt) {
                if (pref.contains(key)) {
                    value = pref.getString(key, defaultValue);
                } else {
                    pref = getPushConfigPrefs(context);
                    if (pref.contains(key)) {
                        value = pref.getString(key, defaultValue);
                    }
                }
            } else {
                // look up under the encrypted key; on failure fall back to the plain key
                try {
                    AuthManager.getInstance(context);
                    String encryptedKey = AuthManager.encryptString(key);
                    String storedValue;
                    // When neither file holds the encrypted key, defaultValue itself is passed to
                    // decryptString. If that throws, the catch retries under the plain key and
                    // returns its value or the default.
                    if (pref.contains(encryptedKey)) {
                        storedValue = pref.getString(encryptedKey, defaultValue);
                    } else {
                        storedValue = getPushConfigPrefs(context).getString(encryptedKey, defaultValue);
                    }
                    value = AuthManager.decryptString(storedValue);
                } catch (Exception e) {
                    Logger2.debug("getStringFromStorage", "getStringFromStorage packge: " + context.getPackageName() + " - key: " + key + " - value: " + value);
                    if (pref.contains(key)) {
                        value = pref.getString(key, defaultValue);
                    } else {
                        value = getPushConfigPrefs(context).getString(key, defaultValue);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.formatException(e);
        }
        return value;
    }

    /**
     * Like getJsonString but with the key first and no null check on jo, so a null object throws a
     * NullPointerException that is not caught here.
     */
    public static String getJsonStringValue(String type, JSONObject jo) {
        String value = "";
        try {
            if (jo.has(type))
                value = jo.getString(type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * Reads the user file regardless of any flag. The KEY_IS_ENCRYPTION switch that every other
     * accessor checks is itself read through here, defaulting to true. A null context is caught
     * and gives defaultValue.
     */
    public static boolean getUserBoolean(Context mContext, String KEY, boolean defaultValue) {
        try {
            SharedPreferences pref = mContext.getApplicationContext().getSharedPreferences(mContext.getPackageName() + ".USER_PUSH_CONFIG", Context.MODE_MULTI_PROCESS);
            return pref.getBoolean(KEY, defaultValue);
        } catch (Exception e) {
            LogUtil.formatException(e);
        }
        return defaultValue;
    }

    /**
     * String version of getUserBoolean. The stored value is returned as is, with no decryption.
     */
    public static String getUserString(Context mContext, String KEY, String defaultValue) {
        try {
            SharedPreferences pref = mContext.getApplicationContext().getSharedPreferences(mContext.getPackageName() + ".USER_PUSH_CONFIG", Context.MODE_MULTI_PROCESS);
            return pref.getString(KEY, defaultValue);
        } catch (Exception e) {
            LogUtil.formatException(e);
        }
        return defaultValue;
    }

    /**
     * Reads what cacheString stored. With KEY_IS_SECURITY on, it encrypts the key to find the
     * entry and decrypts the value; otherwise it uses the key as given. A missing entry, a null
     * cache, a null context or a crypto failure all give "".
     */
    public static String getMemoryString(Context context, String key) {
        String value = "";
        if (context == null) {
            return value;
        }
        boolean IS_SECURITY = getBooleanConfig(context, "KEY_IS_SECURITY", true);
        if (IS_SECURITY) {
            AuthManager authManager = AuthManager.getInstance(context);
            try {
                key = authManager.encryptString(key);
                if (memoryCache != null && memoryCache.containsKey(key)) {
                    value = AuthManager.decryptString((String) memoryCache.get(key));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (memoryCache != null && memoryCache.containsKey(key)) {
                value = (String) memoryCache.get(key);
            }
        }
        return value;
    }

    /**
     * Reads KEY_IS_FOR_KIDS through getStringConfig, so it follows the same storage and encryption
     * rules. The value is lower-cased and trimmed before parsing, so " TRUE " counts as true and
     * anything other than "true" as false.
     */
    public static boolean isForKids(Context context) {
        String forKids = "false";
        forKids = getStringConfig(context, "KEY_IS_FOR_KIDS", "false");
        if (TextUtils.isEmpty(forKids)) {
            return false;
        }
        return Boolean.parseBoolean(forKids.toLowerCase().trim());
    }

    /**
     * Reports whether seqNo is already in the KEY_FCM_SEQNOS array that recordFcmSeqno writes.
     * Empty ids and "0" never match. Age is not checked here, so an entry older than 24 hours
     * still matches until the next recordFcmSeqno prunes it. Malformed JSON gives false.
     */
    public static boolean hasFcmSeqno(Context context, String seqNo) {
        if (context == null) {
            return false;
        }

        if (TextUtils.isEmpty(seqNo) || seqNo.equals("0")) {
            return false;
        }
        String fcmSeqs = getStringConfig(context, "KEY_FCM_SEQNOS", "");
        try {
            if (TextUtils.isEmpty(fcmSeqs)) {
                return false;
            } else {
                JSONArray ja = new JSONArray(fcmSeqs);
                int length = ja.length();
                for (int index = 0; index < length; ++index) {
                    // optJSONObject skips non-object entries instead of failing the whole scan.
                    JSONObject info = ja.optJSONObject(index);
                    if (info != null) {
                        String tempSeqNo = info.optString("id");
                        if (seqNo.equals(tempSeqNo)) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.formatException(e);
        }

        return false;
    }

    /**
     * Exact, case-sensitive match on "UPNS" or "UPNC"; a null action throws.
     */
    public static boolean isUpnsAction(String action) {
        return (action.equals("UPNS") || action.equals("UPNC"));
    }

    /**
     * Sets the receiver class names for an action suffix such as ".ACTION_COMPLETED".
     * sendLocalBroadcast and dispatchBroadcast instantiate these by reflection. A later call for
     * the same action replaces the list.
     */
    public static void setReceiverClasses(String action, ArrayList<String> localPath) {
        receiverClasses.put(action, localPath);
    }

    /**
     * Delivers the intent in-process to the receivers listed for action through
     * setReceiverClasses. On the first call per action, each class is created by reflection and
     * registered for "<package>" + action, and the instances are cached in registeredReceivers for
     * reuse. Returns true when the intent went out locally. Otherwise it returns false and, except
     * for ACTION_COMPLETED, hands the intent to dispatchIntent.
     */
    public static boolean sendLocalBroadcast(Context context, String action, Intent intent) {
        if (context == null) {
            return false;
        }
        ArrayList<String> localpath;
        try {
            PushManager pushManager = PushManager.getInstance();
            pushManager.getPushConfig(context);
            localpath = (ArrayList<String>) receiverClasses.get(action);
        } catch (Exception e) {
            LogUtil.formatException(e);
            return false;
        }
        List<BroadcastReceiver> receivers = (List<BroadcastReceiver>) registeredReceivers.get(action);
        try {
            if (receivers == null) {
                receivers = new ArrayList<>();
            }

            LogUtil.logVerbose("localpath : " + localpath);
            LogUtil.logVerbose("action : ".concat(action));
            if (receivers.size() <= 0) {
                BroadcastReceiver bcast;
                // A null class list for the action throws here, and the outer catch returns false
                // without dispatching.
                for (String path : localpath) {
                    try {
                        // newInstance needs an accessible no-argument constructor. Any failure
                        // other than ClassNotFoundException, including a class that is not a
                        // BroadcastReceiver, ends the whole method with false.
                        bcast = (BroadcastReceiver) Class.forName(path).newInstance();
                        if (!receivers.contains(bcast)) {
                            IntentFilter filter = new IntentFilter();
                            filter.addAction(context.getPackageName() + action);
                            LocalBroadcastManager.getInstance(context).registerReceiver(bcast, filter);
                            LogUtil.logInfoWithMode(bcast.getClass().getName(), false);
                            receivers.add(bcast);
                            registeredReceivers.put(action, receivers);
                        }
                    } catch (ClassNotFoundException e) {
                        LogUtil.logError("wrong localpath & fail : " + path);
                    }
                }
            }

            if (receivers.size() > 0) {
                LogUtil.logInfoWithMode("send localbroadcast data", false);
                // LOCAL_BROADCAST=TRUE marks this copy as sent through LocalBroadcastManager.
                intent.putExtra("LOCAL_BROADCAST", "TRUE");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                return true;
            } else {
                // ACTION_COMPLETED is excluded because dispatchIntent handles that action by
                // calling back into this method, which would loop.
                if (!action.contains(".ACTION_COMPLETED")) {
                    dispatchIntent(context, intent);
                }

                return false;
            }
        } catch (Exception e) {
            LogUtil.formatException(e);
            return false;
        }
    }

    /**
     * Sends an intent through LocalBroadcastManager to the receiver for a type key such as
     * "upns-action-receiver-path", registering one first if needed. App-supplied classes from
     * receiverClasses, keyed by actions[0], take precedence over the default class name in
     * receiverPaths. localReceivers remembers the instance registered per type, so each type is
     * registered once per process. If neither source gives a receiver and none is registered,
     * nothing is sent.
     */
    public static void dispatchBroadcast(Context context, Intent intent, String type, String[] actions) {
        String path;
        ArrayList<String> localpaths;
        try {
            PushManager pushManager = PushManager.getInstance();
            pushManager.getPushConfig(context);

            path = (String) receiverPaths.get(type);
            LogUtil.logVerbose(type + " path: " + path);

            intent.putExtra("LOCAL_BROADCAST", "TRUE");
            String action = actions[0];
            localpaths = (ArrayList<String>) receiverClasses.get(action);
        } catch (Exception e) {
            LogUtil.formatException(e);
            return;
        }

        try {
            if (localpaths != null && localpaths.size() > 0) {
                BroadcastReceiver bcast;
                // Only the first instance per type is registered; the intent is sent once, after
                // the loop.
                for (String localpath : localpaths) {
                    bcast = (BroadcastReceiver) Class.forName(localpath).newInstance();
                    IntentFilter filter = new IntentFilter();
                    // The filter covers every given action with the package prefix. For the
                    // service handler, for example, that is "<package>.START_PUSHSERVICE",
                    // "<package>.STOP_PUSHSERVICE" and "<package>.RESTART_PUSHSERVICE".
                    for (String intentAction : actions) {
                        filter.addAction(context.getPackageName() + intentAction);
                    }
                    if (!localReceivers.containsKey(type)) {
                        LocalBroadcastManager.getInstance(context).registerReceiver(bcast, filter);
                        localReceivers.put(type, bcast);
                    }
                    LogUtil.logVerbose(bcast.getClass().getName());
                }
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            } else {
                // A type that already has a registered receiver is sent to directly, without
                // creating anything.
                if (localReceivers.containsKey(type)) {
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                } else if (!TextUtils.isEmpty(path)) {
                    BroadcastReceiver bcast = (BroadcastReceiver) localReceivers.get(type);
                    if (bcast == null) {
                        bcast = (BroadcastReceiver) Class.forName(path).newInstance();
                        IntentFilter filter = new IntentFilter();
                        for (String intentAction : actions) {
                            filter.addAction(context.getPackageName() + intentAction);
                        }
                        LocalBroadcastManager.getInstance(context).registerReceiver(bcast, filter);
                        LogUtil.logVerbose(bcast.getClass().getName());
                        localReceivers.put(type, bcast);
                    }
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
            }
        } catch (Exception e) {
            LogUtil.formatException(e);
        }
    }

    /**
     * Entry point for routing an intent. It first seeds receiverPaths with default class names for
     * the configured pushType, without replacing names already present. It then picks a route by
     * substring of the intent action. Any exception while routing, such as a null action, falls
     * back to a system broadcast that honours useReceivePermission.
     */
    public static void dispatchIntent(Context context, Intent intent) {
        if (context == null) {
            return;
        }

        String action = "";
        String bundle;
        try {
            // Extras are read only for the debug log; a missing bundle throws and is ignored.
            bundle = intent.getExtras().getString("BUNDLE");
            String eventName = intent.getExtras().getString("API_TYPE");
            LogUtil.logDebug("action : [" + intent.getAction() + "] bundle [" + bundle + "]event type [" + eventName + "]", false);
        } catch (Exception e) {

        }

        PushConfig pushConfig = PushConfigLoader.getInstance().getPushConfig(context);

        // register the default receiver classes for the configured push type
        if (pushConfig.pushType.equals("GCM")
                || pushConfig.pushType.equals("FCM")) {

            // GCM and FCM modes seed only the FCM action receiver. Service-control actions
            // therefore reach a handler only if receiverPaths already holds service-handler-path.
            String[] classKeys = new String[]{"fcm-action-receiver-path"};
            String[] classValues = new String[]{PushActionReceiver.class.getCanonicalName()};
            for (int i = 0; i < classKeys.length; i++) {
                if (!receiverPaths.containsKey(classKeys[i])) {
                    receiverPaths.put(classKeys[i], classValues[i]);
                    LogUtil.logVerbose(classValues[i]);
                }
            }
        } else {
            String[] classKeys = new String[]{"service-handler-path",
                    "fcm-action-receiver-path",
                    "upns-action-receiver-path"};
            String[] classValues = new String[]{ServiceHandleReceiver.class.getCanonicalName(),
                    PushActionReceiver.class.getCanonicalName(),
                    PushActionReceiver.class.getCanonicalName()};

            for (int i = 0; i < classKeys.length; i++) {
                if (!receiverPaths.containsKey(classKeys[i])) {
                    receiverPaths.put(classKeys[i], classValues[i]);
                    LogUtil.logVerbose(classValues[i]);
                }
            }
        }

        try {
            action = intent.getAction();
            // Matching uses contains and runs in this order, so an action holding ".ACTION_UPNS"
            // goes to the UPNS receiver even if it also contains another marker.
            if (action.contains(".ACTION_UPNS")) {
                dispatchBroadcast(context, intent, "upns-action-receiver-path", new String[]{".ACTION_UPNS"});
            } else if (action.contains(".ACTION_GCM")) {
                dispatchBroadcast(context, intent, "fcm-action-receiver-path", new String[]{".ACTION_GCM"});
            } else if (action.contains(".ACTION_COMPLETED")) {
                // ACTION_COMPLETED can go out up to three ways: to app receivers in-process, as a
                // system broadcast, and, when no app receiver took it, through
                // LocalBroadcastManager once more.
                boolean isToApp = sendLocalBroadcast(context, ".ACTION_COMPLETED", intent);
                if (pushConfig.useReceivePermission) {
                    // With useReceivePermission on, only receivers holding
                    // "<package>.permission.MPUSH_PERMISSION" get the intent.
                    context.sendOrderedBroadcast(intent, context.getPackageName() + ".permission.MPUSH_PERMISSION");
                } else {
                    context.sendBroadcast(intent);
                }

                if (!isToApp) {
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
            } else {
                // Any other action goes to the service handler only when its class path is known;
                // otherwise nothing is sent.
                String servicePath = (String) receiverPaths.get("service-handler-path");
                if (!TextUtils.isEmpty(servicePath)) {
                    dispatchBroadcast(context, intent, "service-handler-path", new String[]{".START_PUSHSERVICE", ".STOP_PUSHSERVICE", ".RESTART_PUSHSERVICE"});
                }
            }
        } catch (Exception e) {
            if (pushConfig.useReceivePermission) {
                try {
                    context.sendOrderedBroadcast(intent, context.getPackageName() + ".permission.MPUSH_PERMISSION");
                } catch (Exception ex) {
                    LogUtil.formatException(ex);
                }
            } else {
                try {
                    context.sendBroadcast(intent);
                } catch (Exception ex) {
                    LogUtil.formatException(ex);
                }
            }
        }
    }

    /**
     * Maps a type key such as "fcm-action-receiver-path" to the one receiver dispatchBroadcast
     * registered for it. This class never removes entries, so each type is registered once per
     * process.
     */
    public static final HashMap localReceivers = new HashMap<>();
    /**
     * Maps a type key to its default receiver class name; dispatchIntent seeds it and
     * dispatchBroadcast reads it.
     */
    public static final HashMap receiverPaths = new HashMap<>();
    /**
     * Maps an action suffix to the list of receiver class names set through setReceiverClasses.
     */
    public static final HashMap receiverClasses = new HashMap<>();
    /**
     * Maps an action suffix to the receiver instances sendLocalBroadcast registered. A non-empty
     * list stops further registration for that action.
     */
    public static final HashMap registeredReceivers = new HashMap<>();
    /**
     * In-process string cache shared by cacheString and getMemoryString. Unlike the maps above it
     * is not final, which is why cacheString recreates it when null.
     */
    public static HashMap memoryCache = new HashMap<>();
}
