package app.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.k_2;
import com.google.gson.o_2;

import app.util.AppUtils2;
import app.util.JsonUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.json.JSONObject;

import app.core.ImageLoader;
import app.core.NetworkClient;
import app.config.EncodedPreferences;
import app.config.PushConfig;
import app.executor.ClientBuilder;
import app.executor.ClientSettings;
import app.executor.HttpClientConfig;
import app.executor.TaskExecutor;
import app.model.TimestampedEntry;
import app.text.StringDecoder;

public final class PushManager {

    public ImageLoader imageLoader;
    public NetworkClient resourceCache;
    public PushConfig configStore;
    public SharedPreferences prefs;
    public EncodedPreferences preferences;

    public static Context context;
    public static String appId;
    public static String appKey;
    public static final String logTag = AppUtils2.buildLogTag(PushManager.class);
    public static boolean initialized = false;

    public final TaskExecutor taskExecutor;

    public PushManager() {
        ClientSettings settings = new ClientSettings();
        ClientBuilder builder = new ClientBuilder();
        builder.settings = settings;
        this.taskExecutor = new TaskExecutor(builder);

        new HttpClientConfig(builder);

        appId = StringDecoder.decode("");
        appKey = StringDecoder.decode("");
        StringDecoder.decode("");
    }

    /**
     * Disable sync cookies if more than 1h
     */
    public static void disableCookieSyncIfStale(String dateTime) {
        if (dateTime != null && !dateTime.isEmpty()) {
            try {
                Date currentDate = new Date();
                String currentDateTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(
                        currentDate);

                DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                Date d1 = format.parse(currentDateTime);
                Date d2 = format.parse(dateTime);

                // Get msec from each, and subtract.
                long diff = Math.abs(d1.getTime() - d2.getTime());
                int diffHours = (int) TimeUnit.HOURS.convert(diff, TimeUnit.MILLISECONDS);

                if (Math.abs(diffHours) >= 1) {
                    SharedPreferences.Editor edit = Sdk.INSTANCE.prefs.edit();
                    String cookieSyncKey = EncodedPreferences.COOKIE_SYNC_KEY;
                    if (Boolean.FALSE != null) {
                        edit.putBoolean(cookieSyncKey, false);
                    }
                    edit.apply();
                }
            } catch (Exception ex) {
                AppUtils2.logWarningWithException(logTag, "Error logging allowSyncWebCookies", ex);
            }
        } else {
            SharedPreferences.Editor edit = Sdk.INSTANCE.prefs.edit();
            String cookieSyncKey = EncodedPreferences.COOKIE_SYNC_KEY;
            if (Boolean.FALSE != null) {
                edit.putBoolean(cookieSyncKey, false);
            }
            edit.apply();
        }
    }

    /**
     * Removes entries older than 30 minutes from the list.
     */
    public static void removeExpiredEntries(List<TimestampedEntry> timestampedNotifications) {
        Date currentDate = new Date();
        String currentDateTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(
                currentDate);

        for (int index = 0, size = timestampedNotifications.size(); index < size; index++) {
            TimestampedEntry timestampedNotification = timestampedNotifications.get(index);
            String entryTimestamp = timestampedNotification.getTimestamp();

            int diffMins = 0;
            try {
                DateFormat dateFormat = new SimpleDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                Date d1 = dateFormat.parse(currentDateTime);
                Date d2 = dateFormat.parse(entryTimestamp);

                // Get msec from each, and subtract.
                long diff = Math.abs(d1.getTime() - d2.getTime());
                diffMins = (int) TimeUnit.MINUTES.convert(diff, TimeUnit.MILLISECONDS);
            } catch (ParseException ignore) {
            }

            // Drop the entry once it is older than 30 minutes
            if (diffMins > 30) {
                timestampedNotifications.remove(index);
                size--;
                index--;
            }
        }
    }

    /**
     * Logs a debug message when a push notification action is clicked.
     */
    public static void logNotificationActionClicked() {
        AppUtils2.logDebug(logTag, "call method logPushNotificationActionClicked");
    }

    public final String getOrCreateDeviceId() {
        String deviceId = preferences.getString(
                EncodedPreferences.DEVICE_ID_KEY, null);
        if (deviceId == null || deviceId.isEmpty()) {
            deviceId = UUID.randomUUID().toString();
            SharedPreferences.Editor edit = prefs.edit();
            EncodedPreferences
                    .putEncodedString(edit, EncodedPreferences.DEVICE_ID_KEY, deviceId);
            edit.apply();
        }
        return deviceId;
    }

    public final ImageLoader getImageLoader() {
        if (imageLoader == null) {
            AppUtils2.logDebug(logTag, "The Image Loader was null. Creating a new Image Loader and returning it.");
            imageLoader = new ImageLoader();
        }
        return imageLoader;
    }

    public final boolean hasCampaign(java.lang.String pinDownloadedCampaigns) {
        k_2 jsonArray;
        java.lang.String jsonStr = preferences.getString(
                EncodedPreferences.CAMPAIGNS_KEY, "");
        jsonArray = new k_2();
        if (!jsonStr.isEmpty()) {
            jsonArray = (k_2) JsonUtils.parse(
                    jsonStr);
        }

        boolean hasData = false;
        for (int i = 0; i < jsonArray.X.size(); i++) {
            if (((o_2) jsonArray.s(i)).D("campaignKey").o().equals(pinDownloadedCampaigns)) {
                hasData = true;
                break;
            }
        }
        return hasData;
    }

    public final void handleIntentAsync(Intent intent) {
        PushNotificationTask task = new PushNotificationTask(this, intent, 0);
        taskExecutor.execute(task);
    }

    public final k_2 removeCampaign(java.lang.String pinDownloadedCampaigns) {
        k_2 jsonArray;
        java.lang.String jsonStr = preferences.getString(
                EncodedPreferences.CAMPAIGNS_KEY, "");
        jsonArray = new k_2();
        if (!jsonStr.isEmpty()) {
            jsonArray = (k_2) JsonUtils.parse(
                    jsonStr);
        }

        for (int i = 0; i < jsonArray.X.size(); i++) {
            if (((o_2) jsonArray.s(i)).D("campaignKey").o().equals(pinDownloadedCampaigns)) {
                jsonArray.X.remove(i);
                // Restart the scan after a removal
                i = -1;
            }
        }
        return jsonArray;
    }

    public final java.lang.String setMemberId(java.lang.String memberId) {
        if (memberId != null && !memberId.isEmpty()) {
            Pattern emailRegex = Pattern.compile
                    ("^[a-zA-Z0-9+-\\_.]+@[a-zA-Z0-9-]+\\.[a-zA-Z0-9-.]+$");
            Pattern alphanumericRegex = Pattern.compile
                    ("(?=.*[a-zA-Z])(?=.*[0-9]).*");
            try {
                Object jsonElement = JsonUtils.parse(memberId);
                if (jsonElement instanceof o_2) {
                    memberId = JsonUtils.parse(memberId).k().D("memberId").o();
                } else {
                    if (!alphanumericRegex.matcher(memberId)
                            .matches() || !emailRegex.matcher(memberId).matches()) {
                        memberId = preferences.sharedPreferences
                                .getString(EncodedPreferences.MEMBER_ID_KEY, null);
                    }
                    JSONObject eventParams = new JSONObject();
                    eventParams.put("memberId", memberId);
                    SharedPreferences.Editor edit = prefs.edit();
                    EncodedPreferences.putEncodedString(edit, EncodedPreferences.MEMBER_ID_KEY,
                            eventParams.toString());
                    edit.apply();
                }
            } catch (Exception e) {
                e.printStackTrace();
                SharedPreferences.Editor edit = prefs.edit();
                EncodedPreferences.putEncodedString(edit, EncodedPreferences.MEMBER_ID_KEY, "");
                edit.apply();
                memberId = "";
            }
        } else {
            memberId = null;
        }
        return memberId;
    }

}
