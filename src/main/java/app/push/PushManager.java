/*
 * Central push-notification helper that keeps a device id, a member id and a downloaded-campaign
 * list in encoded preferences. It hands notification, user-sync and push-agreement work to its own
 * TaskExecutor as task objects that receive this manager. The static helpers prune timed lists and
 * clear the web-cookie sync flag by comparing timestamps written in one ISO-like pattern. The
 * instance methods read through preferences but write through prefs.edit(), so both fields must be
 * set before they are called. Constructing a PushManager also rewrites the static appId and appKey
 * from serverUrl.
 */
package app.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.camera.ImageUrlBuilder;
import app.util.AppUtils2;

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
import app.executor.TaskExecutor;
import model.TimestampedEntry;
import common.StringDecoder;

public final class PushManager {

    public ImageLoader imageLoader;
    public NetworkClient resourceCache;
    public PushConfig configStore;
    public SharedPreferences prefs;
    public EncodedPreferences preferences;

    public static Context context;
    public static String appId;
    public static String appKey;
    /** The SDK's server: a setting, the stub server on this machine unless wipoint.baseUrl names another. */
    public static String serverUrl = ImageUrlBuilder.baseUrl;
    public static final String logTag = AppUtils2.buildLogTag(PushManager.class);
    public static boolean initialized = false;

    /**
     * One executor per manager, created in the constructor; every task-submitting method below
     * goes through it.
     */
    public final TaskExecutor taskExecutor;

    public PushManager() {
        this.taskExecutor = new TaskExecutor();

        // appId and appKey are static, so each new PushManager overwrites them for every user of
        // the class; both start with serverUrl.
        appId = serverUrl + StringDecoder.decode("");
        appKey = serverUrl + StringDecoder.decode("");
        StringDecoder.decode("");
    }

    /**
     * Disable sync cookies if more than 1h
     */
    public static void disableCookieSyncIfStale(String dateTime) {
        // A null or empty timestamp takes the else branch and clears the flag at once. Otherwise
        // the flag is cleared only when the gap is at least one whole hour in either direction: 59
        // minutes truncates to 0 hours and leaves it set, while 61 minutes gives 1. A timestamp
        // that does not match the pattern is logged by the catch and leaves the flag unchanged.
        if (dateTime != null && !dateTime.isEmpty()) {
            try {
                Date currentDate = new Date();
                // The quoted 'Z' is a literal, so the current time is written, and both strings
                // are read, in the default time zone rather than UTC.
                String currentDateTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(
                        currentDate);

                DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                Date d1 = format.parse(currentDateTime);
                Date d2 = format.parse(dateTime);

                // Get msec from each, and subtract.
                long diff = Math.abs(d1.getTime() - d2.getTime());
                int diffHours = (int) TimeUnit.HOURS.convert(diff, TimeUnit.MILLISECONDS);

                if (Math.abs(diffHours) >= 1) {
                    // This method is static, so it writes through Sdk.INSTANCE.prefs instead of an
                    // instance field.
                    SharedPreferences.Editor edit = Sdk.INSTANCE.prefs.edit();
                    String cookieSyncKey = EncodedPreferences.KEY_FLAG_SYNCED;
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
            String cookieSyncKey = EncodedPreferences.KEY_FLAG_SYNCED;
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
        // The current time is formatted once, so every entry is measured against the same instant.
        Date currentDate = new Date();
        String currentDateTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(
                currentDate);

        for (int index = 0, size = timestampedNotifications.size(); index < size; index++) {
            TimestampedEntry timestampedNotification = timestampedNotifications.get(index);
            String entryTimestamp = timestampedNotification.getTimestamp();

            // Stays 0 when the timestamp cannot be parsed, so such entries are never removed.
            int diffMins = 0;
            try {
                DateFormat dateFormat = new SimpleDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                Date d1 = dateFormat.parse(currentDateTime);
                Date d2 = dateFormat.parse(entryTimestamp);

                // Get msec from each, and subtract.
                long diff = Math.abs(d1.getTime() - d2.getTime());
                // Minutes are truncated: 30 min 59 s gives 30 and the entry is kept, while 31 min
                // gives 31 and it is removed. The gap is absolute, so timestamps more than 30
                // minutes in the future are removed too.
                diffMins = (int) TimeUnit.MINUTES.convert(diff, TimeUnit.MILLISECONDS);
            } catch (ParseException ignore) {
            }

            // Drop the entry once it is older than 30 minutes
            if (diffMins > 30) {
                // Stepping index and size back makes the loop check the element that shifted into
                // this slot and stop at the new end; the list must support remove.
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

    /**
     * A UUID is generated and saved only when no non-empty id is stored, so later calls return the
     * same id; apply() writes asynchronously, but the new value is returned at once.
     */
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

    /**
     * Created on first use and reused after that.
     */
    public final ImageLoader getImageLoader() {
        if (imageLoader == null) {
            AppUtils2.logDebug(logTag, "The Image Loader was null. Creating a new Image Loader and returning it.");
            imageLoader = new ImageLoader();
        }
        return imageLoader;
    }

    /**
     * Campaigns are stored as a JSON array string of objects that each carry a campaignKey. An
     * empty stored string means no campaigns and returns false. Stored text that is not an array
     * fails the cast with a ClassCastException.
     */
    public final boolean hasCampaign(java.lang.String pinDownloadedCampaigns) {
        JsonArray jsonArray;
        java.lang.String jsonStr = preferences.getString(
                EncodedPreferences.KEY_CAMPAIGN_LIST, "");
        jsonArray = new JsonArray();
        if (!jsonStr.isEmpty()) {
            jsonArray = (JsonArray) JsonParser.parseString(
                    jsonStr);
        }

        boolean hasData = false;
        for (int i = 0; i < jsonArray.size(); i++) {
            if (((JsonObject) jsonArray.get(i)).get("campaignKey").getAsString().equals(pinDownloadedCampaigns)) {
                hasData = true;
                break;
            }
        }
        return hasData;
    }

    /**
     * Wraps the intent in a PushNotificationTask with mode 0 and submits it; onNotificationDeleted
     * differs only by passing mode 1.
     */
    public final void handleIntentAsync(Intent intent) {
        PushNotificationTask task = new PushNotificationTask(this, intent, 0);
        taskExecutor.execute(task);
    }

    public final void onNotificationDeleted(Intent intent) {
        taskExecutor.execute(new PushNotificationTask(this, intent, 1));
    }

    /**
     * userSync and resyncUser submit the same UserSyncTask type and differ only in the mode
     * argument, 0 and 2.
     */
    public final void userSync(String memberId) {
        taskExecutor.execute(new UserSyncTask(this, memberId, 0));
    }

    public final void resyncUser(String memberId) {
        taskExecutor.execute(new UserSyncTask(this, memberId, 2));
    }

    /**
     * sendPushAgree and requestAuthKey both submit an AgreedPushTask carrying the agreement flag,
     * using modes 1 and 0.
     */
    public final void sendPushAgree(boolean agreed) {
        taskExecutor.execute(new AgreedPushTask(this, agreed, 1));
    }

    public final void requestAuthKey(boolean agreed) {
        taskExecutor.execute(new AgreedPushTask(this, agreed, 0));
    }

    /**
     * Returns a freshly parsed list without the entries whose campaignKey equals the argument.
     * Nothing is written back, so the caller must persist the result.
     */
    public final JsonArray removeCampaign(java.lang.String pinDownloadedCampaigns) {
        JsonArray jsonArray;
        java.lang.String jsonStr = preferences.getString(
                EncodedPreferences.KEY_CAMPAIGN_LIST, "");
        jsonArray = new JsonArray();
        if (!jsonStr.isEmpty()) {
            jsonArray = (JsonArray) JsonParser.parseString(
                    jsonStr);
        }

        for (int i = 0; i < jsonArray.size(); i++) {
            if (((JsonObject) jsonArray.get(i)).get("campaignKey").getAsString().equals(pinDownloadedCampaigns)) {
                // Removal shifts later elements down, so the scan starts over rather than skip
                // one: for keys [a, b, a] and argument a, index 0 goes, then the restart finds a
                // at index 1, leaving [b].
                jsonArray.remove(i);
                // Restart the scan after a removal
                i = -1;
            }
        }
        return jsonArray;
    }

    /**
     * Null or empty input returns null and leaves storage alone. Input that parses as a JSON
     * object returns its memberId field and stores nothing. Any other input is stored, encoded, as
     * {"memberId": value} under KEY_MEMBER_ID. Any exception, including a JSON object without
     * memberId, stores and returns an empty string.
     */
    public final java.lang.String setMemberId(java.lang.String memberId) {
        if (memberId != null && !memberId.isEmpty()) {
            Pattern emailRegex = Pattern.compile
                    ("^[a-zA-Z0-9+-\\_.]+@[a-zA-Z0-9-]+\\.[a-zA-Z0-9-.]+$");
            Pattern alphanumericRegex = Pattern.compile
                    ("(?=.*[a-zA-Z])(?=.*[0-9]).*");
            try {
                Object jsonElement = JsonParser.parseString(memberId);
                if (jsonElement instanceof JsonObject) {
                    memberId = JsonParser.parseString(memberId).getAsJsonObject().get("memberId").getAsString();
                } else {
                    // Values with at least one letter and one digit, or shaped like an email, are
                    // kept. Others, such as abcdef, are replaced by the string already stored
                    // under KEY_MEMBER_ID, read raw from preferences.prefs.
                    if (!alphanumericRegex.matcher(memberId)
                            .matches() && !emailRegex.matcher(memberId).matches()) {
                        memberId = preferences.prefs
                                .getString(EncodedPreferences.KEY_MEMBER_ID, null);
                    }
                    // If that stored value is null, org.json's put removes the key, so {} is saved
                    // and null is returned.
                    JSONObject eventParams = new JSONObject();
                    eventParams.put("memberId", memberId);
                    SharedPreferences.Editor edit = prefs.edit();
                    EncodedPreferences.putEncodedString(edit, EncodedPreferences.KEY_MEMBER_ID,
                            eventParams.toString());
                    edit.apply();
                }
            } catch (Exception e) {
                e.printStackTrace();
                SharedPreferences.Editor edit = prefs.edit();
                EncodedPreferences.putEncodedString(edit, EncodedPreferences.KEY_MEMBER_ID, "");
                edit.apply();
                memberId = "";
            }
        } else {
            memberId = null;
        }
        return memberId;
    }

}
