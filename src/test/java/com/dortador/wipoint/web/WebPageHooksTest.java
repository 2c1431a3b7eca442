/*
 * Calls the app's web view client hooks directly: page finished, history update and certificate
 * error. It then checks their effects on preferences, page script, the activity and the stub API
 * server. Each test builds its own WebScreen and closes it at the end. pageLoaded passes the last
 * loaded URL through onPageStarted and then onPageFinished, in the order the web view would.
 */
package com.dortador.wipoint.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;

import app.camera.ImageUrlBuilder;
import app.sensor.PrefsStore;

import com.dortador.wipoint.activity.MainActivity;
import com.dortador.wipoint.activity.SubWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.ApiServer;

/** What the web view client does as pages start, finish and change. */
@RunWith(RobolectricTestRunner.class)
public class WebPageHooksTest {
    @Test
    public void finishedPageKeepsCookiesPopupFlagsAndGetsTheFonts() throws Exception {
        WebScreen<SubWebActivity> sub = new WebScreen<>(SubWebActivity.class, new Intent().putExtra("INTENT_URL_LINK", "/pd/1"));
        // The cookie goes on the page's URL before pageLoaded so the finished hook has something
        // to copy. REVIEW is cleared first, so reading true afterwards proves the hook set it.
        CookieManager.getInstance().setCookie(ImageUrlBuilder.baseUrl + "/pd/1", "SESSION=abc");
        PrefsStore.getInstance().putFlag("REVIEW", false);
        sub.pageLoaded();

        // The finished hook stores the base URL's cookie string under PREF_COOKIES.
        assertEquals("SESSION=abc", PrefsStore.getInstance().getString("PREF_COOKIES", ""));
        assertTrue(PrefsStore.getInstance().getBoolean("REVIEW", false));
        // The last script run in the page injects style that names the app's font family.
        assertTrue(shadowOf(sub.web).getLastEvaluatedJavascript().contains("font-family: 'Daisofont'"));
        sub.close();
    }

    @Test
    public void mainScreenChecksTheAppVersionAfterAPageHasLoaded() throws Exception {
        WebScreen<MainActivity> main = new WebScreen<>(MainActivity.class, new Intent());
        ApiServer server = ApiServer.startDefault();
        // Lets requests made during startup settle, so the count taken next is a baseline and a
        // check made at launch cannot pass the test.
        WebScreen.idle(3000);
        int before = server.requests("/api/app/version/minimum").size();
        main.pageLoaded();
        WebScreen.idle(3000);
        // Server answers arrive on the main looper, so until keeps idling it until a new
        // minimum-version request appears or 5 s pass.
        WebScreen.until(() -> server.requests("/api/app/version/minimum").size() > before);
        assertTrue(server.requests("/api/app/version/minimum").size() > before);
        main.close();
    }

    @Test
    public void loginPageClosesASubScreenWhoseUserIsLoggedIn() throws Exception {
        // A stored user number marks the user as logged in.
        PrefsStore.getInstance().putString("USER_NO", "1001");
        WebScreen<SubWebActivity> sub = new WebScreen<>(SubWebActivity.class, new Intent().putExtra("INTENT_URL_LINK", "/pd/1"));
        // A history update to the login page makes a logged-in sub-screen finish instead of
        // staying on that page.
        sub.client.doUpdateVisitedHistory(sub.web, ImageUrlBuilder.baseUrl + "/mb/mbb/SCR_MBB_0027A", false);
        assertTrue(sub.activity.isFinishing());
        sub.close();
    }

    @Test
    public void certificateErrorsCancelTheLoad() throws Exception {
        WebScreen<SubWebActivity> sub = new WebScreen<>(SubWebActivity.class, new Intent().putExtra("INTENT_URL_LINK", "/pd/1"));
        boolean[] cancelled = {false};
        // Only cancel is overridden and the SslError passed is null, so the client cancels without
        // reading the error.
        sub.client.onReceivedSslError(sub.web, new SslErrorHandler() {
            @Override public void cancel() { cancelled[0] = true; }
        }, null);
        assertTrue(cancelled[0]);
        sub.close();
    }
}
