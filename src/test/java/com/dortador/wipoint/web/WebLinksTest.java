/*
 * Checks where the web view client sends URLs that a sub-screen's page asks to load. Each URL goes
 * through WebScreen.open, which returns true when the client takes the URL over. Each test gets a
 * fresh SubWebActivity opened on /ds/sub in start, and stop closes it so its bus subscription ends
 * before the next test. Robolectric's started-activity queue, read with nextStarted, shows whether
 * an outside app was launched. A null answer means nothing was started, whether the web view
 * loaded the link or the link was consumed.
 */
package com.dortador.wipoint.web;

import static com.dortador.wipoint.web.WebScreen.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import app.camera.ImageUrlBuilder;
import app.config.HostConfig;

import com.dortador.wipoint.activity.ReplyModeResolver;
import com.dortador.wipoint.activity.SubWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The page's other links: which the app opens outside, which the web view loads, and what breaks. */
@RunWith(RobolectricTestRunner.class)
public class WebLinksTest {
    private WebScreen<SubWebActivity> screen;

    @Before
    public void start() throws Exception {
        // The activity turns the relative link into a full URL. The WebScreen constructor also
        // starts the stub API server and registers on the bus, and close undoes that registration.
        screen = new WebScreen<>(SubWebActivity.class, new Intent().putExtra("INTENT_URL_LINK", "/ds/sub"));
    }

    @After
    public void stop() throws InterruptedException {
        screen.close();
    }

    @Test
    public void homePagePostsTheHomeEventAndLoadsInTheWebView() {
        // The home page under the base URL returns false, so the web view loads it itself. The
        // client also posts MOVE_URL on the bus, and WebScreen records it as the first event code.
        assertFalse(screen.open(ImageUrlBuilder.baseUrl + "/ds"));
        assertEquals(ReplyModeResolver.EventCode.MOVE_URL, (int) screen.codes().get(0));
    }

    @Test
    public void ownAndOtherWebPagesLoadInTheWebView() {
        // The app's own web host and an unrelated https host both stay in the web view, so no
        // activity is queued.
        assertFalse(screen.open("https://" + HostConfig.webHost + "/pd/1"));
        assertFalse(screen.open("https://example.com/page"));
        assertNull(nextStarted());
    }

    @Test
    public void kakaobankIsLaunchedAndMarketConsumed() {
        // A custom app scheme goes outside as an intent that carries the URL unchanged.
        assertTrue(screen.open("kakaobank://send?x=1"));
        assertEquals("kakaobank://send?x=1", nextStarted().getDataString());
        // A store link is claimed (true) but starts nothing here.
        assertTrue(screen.open("market://details?id=com.example"));
        assertNull(nextStarted());
    }

    @Test
    public void kakaoTalkLoginWithoutTheAppLoadsTheFallbackPage() {
        // The intent: URL names a package that is not installed. The client falls back to the
        // percent-decoded S.browser_fallback_url extra and loads that page in the web view instead
        // of starting anything outside.
        assertTrue(screen.open("intent://login#Intent;scheme=kakaotalk;package=com.kakao.talk;"
                + "action=com.kakao.talk.intent.action.CAPRI_LOGGED_IN_ACTIVITY;"
                + "S.browser_fallback_url=https%3A%2F%2Fexample.com%2Ffallback;end"));
        assertEquals("https://example.com/fallback", shadowOf(screen.web).getLastLoadedUrl());
    }

    @Test
    public void intentUrlWithoutItsAppOpensTheStorePage() {
        // Registers a store activity that answers market: view intents. checkActivities(true) then
        // makes Robolectric refuse any start that no filter matches, so starting the intent URL's
        // own package fails.
        ComponentName store = new ComponentName("com.android.vending", "Store");
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addCategory(Intent.CATEGORY_DEFAULT);
        market.addDataScheme("market");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(store, market);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // No app exists for com.example.pay, so the store page for that package is started.
        assertTrue(screen.open("intent://pay#Intent;scheme=shoppay;package=com.example.pay;end"));
        assertEquals("market://details?id=com.example.pay", nextStarted().getDataString());
        // This intent URL's fragment names no package. It still ends at the store, for a fixed
        // package the client picks for the kakaolink scheme.
        assertTrue(screen.open("intent:kakaolink://send?x=1#Intent;scheme=kakaolink;end"));
        assertEquals("market://details?id=com.kakao.talk", nextStarted().getDataString());
    }

    @Test
    public void smsAndTelOpenComposerAndDialer() {
        // sms: becomes ACTION_SENDTO and tel: becomes ACTION_DIAL, not a plain view intent.
        assertTrue(screen.open("sms:01012345678"));
        assertEquals(Intent.ACTION_SENDTO, nextStarted().getAction());
        assertTrue(screen.open("tel:01012345678"));
        assertEquals(Intent.ACTION_DIAL, nextStarted().getAction());
    }

    @Test
    public void otherSchemesAndThePaymentHostOpenOutside() {
        assertTrue(screen.open("ispmobile://pay?x=1"));
        assertEquals("ispmobile://pay?x=1", nextStarted().getDataString());
        // An https URL on this one payment host is started outside instead of loading in the web
        // view, unlike the https hosts in the test above.
        assertTrue(screen.open("https://www.barobill.co.kr/pay"));
        assertEquals("https://www.barobill.co.kr/pay", nextStarted().getDataString());
        // Without the app for the scheme, the link is consumed and the page stays.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(screen.open("ispmobile://pay?x=1"));
        assertNull(nextStarted());
    }

    @Test
    public void openBrowserWithoutUrlOpensNothing() {
        // The app's own scheme asks for openBrowser with no URL parameter, so nothing starts, yet
        // the link is still claimed.
        assertTrue(screen.open("daisoapp://openBrowser"));
        assertNull(nextStarted());
    }

    @Test
    public void brightnessMaxWithoutToggleKeepsSystemBrightness() {
        assertTrue(screen.open("daisoapp://brightnessMax"));
        // Idles 100 ms so any window change the handler posted runs before the check.
        WebScreen.idle(100);
        // -1 is WindowManager's BRIGHTNESS_OVERRIDE_NONE, which leaves the system brightness in
        // force. With no toggle given, the window's brightness is never overridden.
        assertEquals(-1f, screen.activity.getWindow().getAttributes().screenBrightness, 0f);
    }
}
