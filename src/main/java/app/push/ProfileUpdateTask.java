/*
 * Runs one of three profile jobs chosen by the action code. Action 0 gathers app label, version
 * name, OS build fields, android_id and SDK level into a DeviceInfo and posts it to the ETC path
 * under appId. Action 1 takes one location fix, if a location permission is granted, and posts its
 * latitude and longitude to the event path under appKey. Every other code removes the stored
 * member id from preferences. The first two jobs require PushManager.initialized, and each job
 * catches and logs its own exceptions.
 */
package app.push;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.Gson;

import common.StringDecoder;

import androidx.core.content.ContextCompat;

import app.config.EncodedPreferences;

import app.core.KeyConstants;
import core.LocationFetcher;
import app.core.ReplyModeResolver;

import model.CampaignInfo;
import model.DeviceInfo;
import model.PushRequest;

import org.json.JSONObject;

import app.util.AppUtils2;

public final class ProfileUpdateTask implements Runnable {
    /**
     * 0 posts device and app details, 1 posts the current location, and any other value clears the
     * stored member id.
     */
    public final int action;

    public final PushManager manager;

    public ProfileUpdateTask(PushManager manager, int action) {
        this.action = action;
        this.manager = manager;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                PushManager pushManager = this.manager;
                String tag = PushManager.logTag;
                try {
                    if (PushManager.initialized) {
                        String storedDeviceId =
                                pushManager.preferences.getString(
                                        EncodedPreferences.KEY_DEVICE_ID, null);
                        // The request carries two ids: this one falls back to getOrCreateDeviceId
                        // only when nothing is stored, while installId below always comes from
                        // getOrCreateDeviceId.
                        String deviceId =
                                StringDecoder.isEmpty(storedDeviceId)
                                        ? pushManager.getOrCreateDeviceId()
                                        : storedDeviceId;
                        String serviceKey = pushManager.configStore.getApiKey();
                        String installId = pushManager.getOrCreateDeviceId();
                        Context context = PushManager.context;
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        int labelRes = applicationInfo.labelRes;
                        boolean empty = TextUtils.isEmpty(applicationInfo.nonLocalizedLabel);
                        String versionName = "";
                        String label =
                                !empty ? applicationInfo.nonLocalizedLabel.toString() : "";
                        // A label resource id above zero wins; otherwise the non-localized label
                        // is used, or an empty string when that is blank. For example, labelRes 0
                        // with nonLocalizedLabel "Shop" gives "Shop".
                        String appName = labelRes > 0 ? context.getString(labelRes) : label;
                        Context packageContext = PushManager.context;
                        // Looks up this app's own package with flags 0; a NameNotFoundException
                        // leaves versionName as the empty string instead of aborting the report.
                        try {
                            versionName =
                                    packageContext
                                            .getPackageManager()
                                            .getPackageInfo(packageContext.getPackageName(), 0)
                                            .versionName;
                        } catch (PackageManager.NameNotFoundException ignored) {
                            // The version name stays empty.
                        }
                        String incremental = Build.VERSION.INCREMENTAL;
                        String release = Build.VERSION.RELEASE;
                        String deviceModel = Build.MODEL;
                        // "android_id" is the key behind Settings.Secure.ANDROID_ID, read through
                        // the app context's ContentResolver.
                        String androidId =
                                Settings.Secure.getString(
                                        PushManager.context.getContentResolver(), "android_id");
                        Integer sdkInt = Build.VERSION.SDK_INT;
                        // Only app name, version name, build incremental, release, model, android
                        // id, SDK level and the fixed "1.0.60" string are filled; every other
                        // position is null and is dropped by Gson.
                        DeviceInfo deviceInfo =
                                new DeviceInfo(
                                        null,
                                        null,
                                        null,
                                        appName,
                                        versionName,
                                        incremental,
                                        release,
                                        deviceModel,
                                        androidId,
                                        sdkInt,
                                        "1.0.60",
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null);
                        // Carries no member id and an empty second argument; the device details
                        // travel only inside deviceInfo.
                        PushRequest etcRequest =
                                new PushRequest(
                                        serviceKey,
                                        "",
                                        null,
                                        installId,
                                        deviceId,
                                        null,
                                        null,
                                        null,
                                        null,
                                        deviceInfo);

                        // Sent to appId plus ETC_PATH, the same prefix the agreement and login
                        // requests use.
                        JSONObject execute = new JSONObject(new Gson().toJson(etcRequest));
                        pushManager.resourceCache.send(
                                PushManager.appId + KeyConstants.ETC_PATH, execute);

                    } else {
                        AppUtils2.logWarning(
                                tag,
                                "Authentication failure. Check the Service Key and PackageName in SDK configuration.");
                    }
                    break;
                } catch (Exception e) {
                    AppUtils2.logWarningWithException(
                            tag, "Error method setETC() logging", e);
                    break;
                }
            }
            case 1: {
                PushManager pushManager = this.manager;
                String tag = PushManager.logTag;
                try {
                    Context context = PushManager.context;
                    LocationManager lm =
                            (LocationManager)
                                    context.getSystemService(Context.LOCATION_SERVICE);
                    // Slot 0 is handed to LocationFetcher along with the LocationManager and read
                    // back afterwards; it stays null when neither permission is granted.
                    Location[] mLocation = {null};
                    // Either fine or coarse permission is enough; with neither granted, the
                    // fetcher never runs.
                    if (ContextCompat.checkSelfPermission(
                                            context,
                                            Manifest.permission.ACCESS_FINE_LOCATION)
                                    == PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(
                                            context,
                                            Manifest.permission.ACCESS_COARSE_LOCATION)
                                    == PackageManager.PERMISSION_GRANTED) {
                        // run() is called directly rather than handed to an executor, so it
                        // completes on this thread before slot 0 is read.
                        new LocationFetcher(1, mLocation, lm).run();
                    }
                    Location location = mLocation[0];
                    // With no location, nothing is sent and nothing is logged; this check comes
                    // before the initialization check, so an uninitialized manager also logs no
                    // warning here.
                    if (location == null) {
                        break;
                    }
                    if (PushManager.initialized) {
                        final EncodedPreferences us = pushManager.preferences;
                        String storedDeviceId =
                                us.getString(EncodedPreferences.KEY_DEVICE_ID, null);
                        String mId =
                                pushManager.setMemberId(
                                        us.getString(EncodedPreferences.KEY_MEMBER_ID, null));
                        // The stored campaign JSON is parsed into CampaignInfo and applied to
                        // ReplyModeResolver before the request is built; a missing campaign string
                        // makes Gson return null.
                        ReplyModeResolver.applyCampaign(
                                new Gson().fromJson(pushManager.preferences.getString(
                                                        EncodedPreferences.KEY_CAMPAIGN, null), CampaignInfo.class));
                        String dId =
                                StringDecoder.isEmpty(storedDeviceId)
                                        ? pushManager.getOrCreateDeviceId()
                                        : storedDeviceId;
                        String serviceKey = pushManager.configStore.getApiKey();
                        String installId = pushManager.getOrCreateDeviceId();
                        // Boxed so they fit DeviceInfo's object fields among the many null
                        // positions.
                        Double latitude = location.getLatitude();
                        Double longitude = location.getLongitude();
                        DeviceInfo deviceInfo =
                                new DeviceInfo(
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        "1.0.60",
                                        null,
                                        null,
                                        null,
                                        null,
                                        latitude,
                                        longitude,
                                        null);
                        // An empty member id becomes null so Gson leaves it out, e.g. "" is
                        // omitted while "m1" is sent.
                        String memberId = mId != null && !mId.isEmpty() ? mId : null;
                        PushRequest locationRequest =
                                new PushRequest(
                                        serviceKey,
                                        null,
                                        "",
                                        installId,
                                        dId,
                                        null,
                                        null,
                                        "",
                                        memberId,
                                        deviceInfo);

                        JSONObject execute = new JSONObject(new Gson().toJson(locationRequest));
                        // Location events go to appKey plus EVENT_PATH, unlike the ETC report,
                        // which uses the appId prefix.
                        pushManager.resourceCache.send(
                                PushManager.appKey + KeyConstants.EVENT_PATH, execute);
                    } else {
                        AppUtils2.logWarning(
                                tag,
                                "Authentication failure. Check the Service Key and PackageName in SDK configuration.");
                    }
                    break;
                } catch (Exception e) {
                    AppUtils2.logWarningWithException(tag, "Error logging setCustomerLocation", e);
                    break;
                }
            }
            // Removes only the member id key from the raw SharedPreferences; apply() commits in
            // the background, and this branch does not check initialization.
            default: {
                PushManager pushManager = this.manager;
                try {
                    SharedPreferences.Editor editor = pushManager.prefs.edit();
                    editor.remove(EncodedPreferences.KEY_MEMBER_ID);
                    editor.apply();
                } catch (Exception e) {
                    AppUtils2.logWarningWithException(
                            PushManager.logTag, "Error method setServiceLogout() logging", e);
                }
            }
        }
    }
}
