package com.dortador.wipoint.web;

import static com.dortador.wipoint.web.WebScreen.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.provider.Settings;
import android.view.HapticFeedbackConstants;

import app.event.EventMessage;
import app.event.LoginEventKey;
import app.sensor.PrefsStore;
import app.secure.SecurePrefs;

import com.dortador.wipoint.activity.BarcodeScanActivity;
import com.dortador.wipoint.activity.MainActivity;
import com.dortador.wipoint.activity.ReplyModeResolver;
import com.dortador.wipoint.activity.SettingActivity;
import com.dortador.wipoint.activity.ShortsActivity;
import com.dortador.wipoint.activity.SubWebActivity;
import com.navercorp.nid.oauth.NidOAuthBridgeActivity;

import oauth.bridge.NaverTokenStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowToast;

/** Each daisoapp:// command, as the page sends it to a started SubWebActivity's web view. */
@RunWith(RobolectricTestRunner.class)
public class WebCommandsTest {
    private WebScreen<SubWebActivity> screen;

    @Before
    public void start() throws Exception {
        screen = new WebScreen<>(SubWebActivity.class, new Intent().putExtra("INTENT_URL_LINK", "/ds/sub"));
    }

    @After
    public void stop() throws InterruptedException {
        screen.close();
    }

    @Test
    public void getContactAsksMainScreenForTheContactPicker() {
        assertTrue(screen.open("daisoapp://getContact"));
        // The command starts nothing itself; it posts GET_CONTACTS as the first event code, for
        // the main screen to handle.
        assertEquals(ReplyModeResolver.EventCode.GET_CONTACTS, (int) screen.codes().get(0));
    }

    @Test
    public void excuteHapticTicks() {
        assertTrue(screen.open("daisoapp://excuteHaptic"));
        assertEquals(HapticFeedbackConstants.CLOCK_TICK,
                shadowOf(screen.activity.getWindow().getDecorView()).lastHapticFeedbackPerformed());
    }

    @Test
    public void showSettingOpensSettings() {
        assertTrue(screen.open("daisoapp://showSetting"));
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void goToAppSettingOpensTheAppsSystemSettings() {
        assertTrue(screen.open("daisoapp://goToAppSetting"));
        Intent intent = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        // Opens the system's details page for this app's own package.
        assertEquals("package:com.dortador.wipoint", intent.getDataString());
    }

    @Test
    public void authLoginOnOffIsTakenOverAndDoesNothing() {
        assertTrue(screen.open("daisoapp://authLoginOnOff"));
        // The URL is taken over, yet no activity is started.
        assertNull(nextStarted());
    }

    @Test
    public void naverLoginWithoutClientIdShowsTheToast() {
        // With no client id set, the command shows a toast and does not start the login bridge.
        NaverTokenStore.setClientId(null);
        assertTrue(screen.open("daisoapp://naverLogin?type=join"));
        assertEquals("SDK 초기화가 필요합니다.", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void naverLoginEndsInTheLoginResultOnThePage() {
        NaverTokenStore.setClientId("client");
        // The client id, the secret and a canned profile are all set, so the bridge can finish a
        // login without a network.
        SecurePrefs.instance.putString("CLIENT_SECRET", "secret");
        NaverTokenStore.getProfile().put("ci", "CI1");
        NaverTokenStore.getProfile().put("id", "nv1");
        NaverTokenStore.getProfile().put("name", "Kim");
        NaverTokenStore.getProfile().put("mobile", "010-1234-5678");
        NaverTokenStore.getProfile().put("birthyear", "1990");
        NaverTokenStore.getProfile().put("birthday", "01-02");
        assertTrue(screen.open("daisoapp://naverLogin?type=join"));
        Intent bridge = nextStarted();
        assertEquals(NidOAuthBridgeActivity.class.getName(), bridge.getComponent().getClassName());

        // Running the bridge activity completes the login; idling the looper then delivers the
        // result to the screen.
        Robolectric.buildActivity(NidOAuthBridgeActivity.class, bridge).setup();
        WebScreen.idle(0);

        EventMessage event = screen.events.get(0);
        assertEquals(ReplyModeResolver.EventCode.NAVER_LOGIN_SUCC, event.code);
        assertEquals("nv1", event.params.get(LoginEventKey.KEY_NAVER_ID));
        assertEquals("join", event.params.get(LoginEventKey.KEY_NAVER_PARAM));
        // The page receives 'Y', then the profile fields in the order ci, id, name, mobile, birth
        // year and birthday, followed by the type from the command.
        assertEquals("naverLoginSucc('Y',\"CI1\",\"nv1\",\"Kim\",\"010-1234-5678\",\"1990\",\"01-02\",\"join\")",
                shadowOf(screen.web).getLastEvaluatedJavascript());
    }

    @Test
    public void clearNotificationCancelsAll() {
        NotificationManager manager = (NotificationManager) screen.activity.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(1, new Notification());
        assertTrue(screen.open("daisoapp://clearNotification"));
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void closeWebViewFinishesTheScreen() {
        assertTrue(screen.open("daisoapp://closeWebView"));
        assertTrue(screen.activity.isFinishing());
    }

    @Test
    public void closeWebViewV2FinishesTheScreen() {
        assertTrue(screen.open("daisoapp://closeWebViewV2"));
        assertTrue(screen.activity.isFinishing());
    }

    @Test
    public void brightnessMaxRaisesBrightnessUntilThePageChanges() {
        // With the QR setting on, the command raises the window brightness to 0.7 once the looper
        // has run for 100 ms.
        PrefsStore.getInstance().putFlag("PREF_QR_SETTING", true);
        assertTrue(screen.open("daisoapp://brightnessMax?toggle=ON"));
        WebScreen.idle(100);
        assertEquals(0.7f, screen.activity.getWindow().getAttributes().screenBrightness, 0f);

        shadowOf(screen.web).pushEntryToHistory("http://127.0.0.1/other");
        // Moving to another page resets the brightness to -1, the platform's value for no
        // override.
        screen.client.doUpdateVisitedHistory(screen.web, "http://127.0.0.1/other", false);
        WebScreen.idle(0);
        assertEquals(-1f, screen.activity.getWindow().getAttributes().screenBrightness, 0f);
    }

    @Test
    public void showShortsDetailOpensTheShort() {
        // The id and the scrap flag from the command are passed on as the viewer's intent extras,
        // with isScrap=Y becoming true.
        assertTrue(screen.open("daisoapp://showShortsDetail?ctenId=C7&isScrap=Y"));
        Intent intent = nextStarted();
        assertEquals(ShortsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("C7", intent.getStringExtra("INTENT_SHORTS_ID"));
        assertTrue(intent.getBooleanExtra("INTENT_SHORTS_IS_SCRAP", false));
    }

    @Test
    public void openBarcodePageOpensTheScanner() {
        assertTrue(screen.open("daisoapp://openBarcodePage"));
        assertEquals(BarcodeScanActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void requestInAppReviewAsksAtMostOnceInSevenDays() throws Exception {
        // This command is tested on the main screen, so the test opens its own MainActivity screen
        // and closes it at the end.
        WebScreen<MainActivity> main = new WebScreen<>(MainActivity.class, new Intent());
        // A stored time of "0" lets the first request through, and the request records the current
        // time.
        PrefsStore.getInstance().putString("PREF_INAPP_REVIEW_TIME", "0");
        assertTrue(main.open("daisoapp://requestInAppReview"));
        String asked = PrefsStore.getInstance().getString("PREF_INAPP_REVIEW_TIME", "0");
        assertTrue(Long.parseLong(asked) > 0);

        // The 5 ms pause means a second write would store a different time, so an unchanged value
        // shows the second request was not made.
        Thread.sleep(5);
        assertTrue(main.open("daisoapp://requestInAppReview"));
        assertEquals(asked, PrefsStore.getInstance().getString("PREF_INAPP_REVIEW_TIME", "0"));
        main.close();
    }

    @Test
    public void openBrowserViewsTheUrlOutside() {
        // The url parameter is percent-decoded before it is viewed outside the app.
        assertTrue(screen.open("daisoapp://openBrowser?url=https%3A%2F%2Fexample.com%2Fa"));
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/a", intent.getDataString());
    }

    @Test
    public void showAuthLoginTellsThePageTheResult() {
        ((ShadowBiometricManager) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        assertTrue(screen.open("daisoapp://showAuthLogin?type=login"));
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        WebScreen.idle(0);
        assertEquals("javascript:bioAuthCheck('Y')", shadowOf(screen.web).getLastEvaluatedJavascript());
    }

    @Test
    public void showAuthLoginWithoutEnrolledBiometricsOpensTheEnrolment() {
        ((ShadowBiometricManager) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class)))
                .setAuthenticatorType(BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED);
        assertTrue(screen.open("daisoapp://showAuthLogin?type=login"));
        assertEquals(Settings.ACTION_BIOMETRIC_ENROLL, nextStarted().getAction());
    }

    @Test
    public void isPushAlarmOnAnswersThePage() {
        assertTrue(screen.open("daisoapp://isPushAlarmOn"));
        assertEquals("window.isPushAlarmResult('Y')", shadowOf(screen.web).getLastEvaluatedJavascript());

        NotificationManager manager = (NotificationManager) screen.activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Turning notifications off in the shadow makes the next answer 'N'.
        shadowOf(manager).setNotificationsEnabled(false);
        assertTrue(screen.open("daisoapp://isPushAlarmOn"));
        assertEquals("window.isPushAlarmResult('N')", shadowOf(screen.web).getLastEvaluatedJavascript());
    }
}
