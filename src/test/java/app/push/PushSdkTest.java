/*
 * Exercises the push SDK under Robolectric. It covers the configuration and first server calls
 * made at start, location in the device profile, and login and token updates. It also covers how
 * received payloads become notifications, and what taps, action buttons, cancel broadcasts and
 * deletions do to them. Assertions read requests recorded through sent and awaitSent,
 * notifications from the shadowed NotificationManager, and intents gathered by broadcasts(...).
 * campaignPush supplies the base payload that each push test extends with extra keys. The start-up
 * profile counts as the first "profiles" request, so the location tests wait for a second one and
 * read index 1.
 */
package app.push;

import static com.dortador.wipoint.AppRunner.await;
import static com.dortador.wipoint.AppRunner.drainSdk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.google.gson.JsonObject;

import io.zalvitra.message.ZalvitraFirebaseReceiver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import app.camera.ImageUrlBuilder;
import app.event.EventMessage;
import app.event.LoginEventKey;

import com.dortador.wipoint.AppRunner;
import com.dortador.wipoint.activity.ReplyModeResolver;

@RunWith(RobolectricTestRunner.class)
public class PushSdkTest extends PushSdkTestSupport {
    /**
     * Expected back from the config store, and used to pick the registration, profile and token
     * requests out by their serviceKey field.
     */
    static final String KEY = "wipoint-local-service-key";

    /**
     * Robolectric's shadow of the real NotificationManager lets tests look up a posted
     * notification by tag and id, or list every posted one.
     */
    ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE));
    }

    /**
     * The campaign id, type "P" and message count "1" go under keys looked up from string
     * resources by KeyNames ids, not literals. The title "Sale " + campaign, e.g. "Sale C-100", is
     * what later assertions expect back.
     */
    Bundle campaignPush(String campaign) {
        Bundle data = new Bundle();
        data.putString("title", "Sale " + campaign);
        data.putString("body", "Everything at half price");
        data.putString(app.getString(KeyNames.KEY_VARIABLE_CAMPAIGN_ID), campaign);
        data.putString(app.getString(KeyNames.KEY_VARIABLE_CAMPAIGN_TYPE), "P");
        data.putString(app.getString(KeyNames.KEY_VARIABLE_CAMPAIGN_PUSH_MESSAGE_COUNT), "1");
        return data;
    }

    @Test
    public void startConfiguresTheSdk() {
        // Reads the configuration straight from the SDK singleton's config store once start has
        // run.
        app.config.PushConfig config = Sdk.INSTANCE.configStore;
        assertEquals(KEY, config.getApiKey());
        assertEquals(com.dortador.wipoint.R.drawable.push_icon, config.getIconResourceId(2));
        assertTrue(config.isMoveActivityEnabled());
        assertTrue(config.isDeepLinkHandlingEnabled());
        assertEquals("com.dortador.wipoint.activity.StartActivity",
                config.getString2(app.getString(KeyNames.KEY_VARIABLE_PUSH_MOVE_ACTIVITY_CLASS_NAME), ""));
        // The expected 4 differs from the default 3 passed here, so this fails if no importance
        // was stored at all.
        assertEquals(4, config.getInt(app.getString(KeyNames.KEY_VARIABLE_PUSH_IMPORTANCE), 3));
        assertNotNull(Sdk.INSTANCE.resourceCache);
    }

    @Test
    public void startAuthenticatesTheServiceKeyAndOpensTheGate() throws Exception {
        // Waits for a "registrations" request carrying the service key; its type must be "MA".
        JsonObject registration = awaitSent("registrations", "serviceKey", KEY);
        assertEquals("MA", registration.get("type").getAsString());
        // PushManager.initialized is checked only after drainSdk has run the SDK's queued work.
        drainSdk();
        assertTrue(PushManager.initialized);
    }

    @Test
    public void startSendsTheDeviceProfile() throws Exception {
        JsonObject profile = awaitSent("profiles", "serviceKey", KEY).getAsJsonObject("deviceInfo");
        // The SDK version string and Robolectric's Build.MODEL must both appear in deviceInfo.
        assertEquals("1.0.60", profile.get("sdkVersion").getAsString());
        assertEquals(android.os.Build.MODEL, profile.get("model").getAsString());
    }

    @Test
    public void locationIsSentWhenPermitted() throws Exception {
        drainSdk();
        // Both fine and coarse permissions are granted, and only the GPS provider is given a last
        // known fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(37.5);
        here.setLongitude(127.0);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // A fresh ProfileUpdateTask is queued on the SDK's own executor, so it runs the same way
        // as the start-up update.
        Sdk.INSTANCE.taskExecutor.execute(new ProfileUpdateTask(Sdk.INSTANCE, 1));

        // Two profiles means the start-up one plus this update; index 1 holds the coordinates 37.5
        // and 127.0.
        await(() -> sent("profiles").size() == 2, 10000);
        JsonObject location = sent("profiles").get(1).getAsJsonObject().getAsJsonObject("deviceInfo");
        assertEquals(37.5, location.get("latitude").getAsDouble(), 0);
        assertEquals(127.0, location.get("longitude").getAsDouble(), 0);
    }

    @Test
    public void approximateLocationAloneIsSent() throws Exception {
        drainSdk();
        // Only coarse permission is granted here. The network provider is enabled on the shadow
        // and holds the only fix, so latitude 35.1 must come from it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(35.1);
        here.setLongitude(129.0);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        Sdk.INSTANCE.taskExecutor.execute(new ProfileUpdateTask(Sdk.INSTANCE, 1));

        await(() -> sent("profiles").size() == 2, 10000);
        assertEquals(35.1, sent("profiles").get(1).getAsJsonObject().getAsJsonObject("deviceInfo").get("latitude").getAsDouble(), 0);
    }

    @Test
    public void loginSendsTheMemberAndAgreementsAndANewTokenIsSent() throws Exception {
        // Sets PREF_APP_FIRST_EXECUTE in the "prefs_name" file before the app runs from its
        // launcher intent.
        app.getSharedPreferences("prefs_name", 0).edit().putBoolean("PREF_APP_FIRST_EXECUTE", true).commit();
        new AppRunner().run(AppRunner.launcherIntent(null), 10000);
        Map<Object, Object> login = new HashMap<>();
        login.put(LoginEventKey.KEY_USER_ID, "shopper");
        login.put(LoginEventKey.KEY_USER_NO, "10042");
        login.put(LoginEventKey.KEY_PUSH_ON_OFF, "Y");
        // Login is signalled by posting LOGIN_SUCC on the default EventBus, with user id, user
        // number and push flag "Y".
        EventBus.getDefault().post(new EventMessage(ReplyModeResolver.EventCode.LOGIN_SUCC, login));
        // onNewToken is called directly on a service built by Robolectric, as Firebase would on a
        // token refresh.
        Robolectric.buildService(AppPushService.class).create().get().onNewToken("fcm-token-1");

        await(() -> sent("members").size() == 2, 10000);
        // The second members request carries the user number "10042" as memberId, not the user id
        // "shopper".
        assertEquals("10042", sent("members").get(1).getAsJsonObject().get("memberId").getAsString());
        // Two agreement requests are expected, one with an empty type and one with type "AA", both
        // marked agreed.
        assertTrue(awaitSent("agreements", "type", "").get("agreed").getAsBoolean());
        assertTrue(awaitSent("agreements", "type", "AA").get("agreed").getAsBoolean());
        JsonObject token = awaitSent("tokens", "serviceKey", KEY).getAsJsonObject("deviceInfo");
        assertEquals("fcm-token-1", token.get("pushToken").getAsString());
    }

    @Test
    public void aMemberIdOfLettersAndDigitsOrAnEmailIsKept() {
        // setMemberId returns the id it kept; both forms come back unchanged.
        assertEquals("shopper7", Sdk.INSTANCE.setMemberId("shopper7"));
        assertEquals("kim@shop.kr", Sdk.INSTANCE.setMemberId("kim@shop.kr"));
    }

    @Test
    public void pushIsShownWithItsPicture() throws Exception {
        drainSdk();
        Bundle data = campaignPush("C-100");
        // "n" sets the notification id: 7 here, looked up under tag "push_notification_tag" below.
        data.putString("n", "7");
        data.putString("b_title", "Big sale");
        data.putString("b_body", "Half price today");
        data.putString("img_url", ImageUrlBuilder.baseUrl + "/zalvitra/image?w=400&h=200");
        receive(data);

        Notification n = notifications().getNotification("push_notification_tag", 7);
        assertEquals("Sale C-100", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Everything at half price", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("default_notification_channel", n.getChannelId());
        // The style is read from the compat template extra; a downloaded image must sit in
        // EXTRA_PICTURE.
        assertEquals(NotificationCompat.BigPictureStyle.class.getName(), n.extras.getString(NotificationCompat.EXTRA_COMPAT_TEMPLATE));
        assertNotNull(n.extras.getParcelable(Notification.EXTRA_PICTURE));
        assertEquals(4, ((NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE))
                .getNotificationChannel("default_notification_channel").getImportance());
        // The tap intent's saved intents end with the one opening StartActivity, the configured
        // move-activity class.
        Intent[] opened = shadowOf(n.contentIntent).getSavedIntents();
        assertEquals("com.dortador.wipoint.activity.StartActivity", opened[opened.length - 1].getComponent().getClassName());
    }

    @Test
    public void pushWithoutPictureIsShownAsText() throws Exception {
        Bundle data = campaignPush("C-200");
        data.putString("b_title", "Big sale");
        data.putString("b_body", "Half price today");
        receive(data);

        // Without "n", the id is the hashCode of the title followed by the body: "Sale C-200" +
        // "Everything at half price".
        int id = ("Sale C-200" + "Everything at half price").hashCode();
        Notification n = notifications().getNotification("push_notification_tag", id);
        // With no image, the notification uses BigTextStyle, and b_body becomes the expanded text.
        assertEquals(NotificationCompat.BigTextStyle.class.getName(), n.extras.getString(NotificationCompat.EXTRA_COMPAT_TEMPLATE));
        assertEquals("Half price today", n.extras.getString(Notification.EXTRA_BIG_TEXT));
    }

    @Test
    public void theSamePushTwiceIsShownOnce() throws Exception {
        // Both copies have equal title and body, hence the same hash id and tag; only one
        // notification may be listed.
        receive(campaignPush("C-250"));
        receive(campaignPush("C-250"));

        assertEquals(1, notifications().getAllNotifications().size());
    }

    @Test
    public void actionButtonDismissAndCancelRemoveThePush() throws Exception {
        List<Intent> deleted = broadcasts(".intent.PUSH_NOTIFICATION_DELETED");
        Bundle data = campaignPush("C-400");
        data.putString("n", "8");
        // Action buttons come as JSON array strings: type "pa_none" with the title "Later".
        data.putString("pa_type_tp", "[\"pa_none\"]");
        data.putString("pa_title_tp", "[\"Later\"]");
        receive(data);
        Notification n = notifications().getNotification("push_notification_tag", 8);
        assertEquals("Later", n.actions[0].title.toString());

        // Pressing the button must remove notification 8.
        n.actions[0].actionIntent.send();
        await(() -> notifications().getNotification("push_notification_tag", 8) == null, 5000);

        // Each removal path needs the push posted again, because the step before took it away.
        receive(data);
        // An explicit CANCEL_NOTIFICATION broadcast to the receiver with "nid" 8 must also remove
        // it.
        app.sendBroadcast(new Intent("io.zalvitra.action.CANCEL_NOTIFICATION").setClass(app, ZalvitraFirebaseReceiver.class).putExtra("nid", 8));
        await(() -> notifications().getNotification("push_notification_tag", 8) == null, 5000);

        receive(data);
        // Swiping away fires deleteIntent, which must broadcast PUSH_NOTIFICATION_DELETED carrying
        // the campaign id.
        notifications().getNotification("push_notification_tag", 8).deleteIntent.send();
        await(() -> deleted.size() == 1, 5000);
        assertEquals("C-400", deleted.get(0).getStringExtra(app.getString(KeyNames.KEY_VARIABLE_CAMPAIGN_ID)));
    }

    @Test
    public void uriActionButtonSendsItsLinkWithTheOpenedBroadcast() throws Exception {
        List<Intent> opened = broadcasts(".intent.PUSH_NOTIFICATION_OPENED");
        Bundle data = campaignPush("C-600");
        data.putString("n", "9");
        data.putString("pa_type_tp", "[\"pa_uri\"]");
        data.putString("pa_title_tp", "[\"Open\"]");
        // A "pa_uri" button takes its link from the matching entry of pa_uri_tp.
        data.putString("pa_uri_tp", "[\"daisomall://openBarcode\"]");
        receive(data);

        // Pressing it must both broadcast the opened event with the link under "deep_link" and
        // cancel notification 9.
        notifications().getNotification("push_notification_tag", 9).actions[0].actionIntent.send();
        await(() -> opened.size() == 1, 5000);
        assertEquals("daisomall://openBarcode", opened.get(0).getStringExtra("deep_link"));
        assertNull(notifications().getNotification("push_notification_tag", 9));
    }

    @Test
    public void tapOpensTheStartScreenAndSendsTheOpenEvent() throws Exception {
        drainSdk();
        List<Intent> opened = broadcasts(".intent.PUSH_NOTIFICATION_OPENED");
        // A tap is reproduced as an explicit PUSH_CLICKED broadcast carrying the payload as
        // extras.
        Intent tap = new Intent("io.zalvitra.action.PUSH_CLICKED").setClass(app, ZalvitraFirebaseReceiver.class)
                .putExtras(campaignPush("C-300"));
        app.sendBroadcast(tap);

        // The open is reported as an "events" request with opened "true"; its first event's
        // campaignKey is C-300.
        JsonObject event = awaitSent("events", "opened", "true");
        assertEquals("C-300", event.getAsJsonArray("events").get(0).getAsJsonObject().get("campaignKey").getAsString());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.dortador.wipoint.activity.StartActivity", started.getComponent().getClassName());
        assertEquals("Sale C-300", started.getStringExtra("title"));
        await(() -> opened.size() == 1, 5000);
    }

    @Test
    public void tapWithDeepLinkOpensTheLink() throws Exception {
        Bundle data = campaignPush("C-500");
        data.putString("deep_link", "daisomall://openBarcode");
        app.sendBroadcast(new Intent("io.zalvitra.action.PUSH_CLICKED").setClass(app, ZalvitraFirebaseReceiver.class).putExtras(data));
        // Runs the work the receiver posted to the main looper before the started activity is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("daisomall://openBarcode", link.getDataString());
        // The ACTION_VIEW link must resolve to StartActivity within the app. The second check
        // shows that no other activity was started besides it.
        assertEquals("com.dortador.wipoint.activity.StartActivity", link.resolveActivity(app.getPackageManager()).getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
