/*
 * Starts the whole app through AppRunner for each test, with the first-run flag and an optional
 * deep link preset, and then drives MainActivity. The helper start writes the first-run
 * preference, runs the launcher intent and returns the second started activity, which is
 * MainActivity. The helpers web and requests read the activity's WebView and the stub server's
 * request log. The tests cover the startup data, the first-run guide, the splash overlay, deep
 * links and push routing, event-bus messages, pull-to-refresh, the exit prompt and the exhibition
 * fetch.
 */
package com.dortador.wipoint.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import app.barcode.ExitDialog;
import app.barcode.PermissionGuideDialog;
import app.barcode.UpdateDialog;
import app.camera.ImageUrlBuilder;
import app.event.EventMessage;
import app.event.LoginEventKey;
import app.sensor.PrefsStore;

import com.dortador.wipoint.AppRunner;
import com.dortador.wipoint.R;
import com.google.gson.JsonObject;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import in.srain.cube.views.ptr.PtrFrameLayout;

/** MainActivity's jobs, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The runner is kept from start, so the helpers and tests can reach its server, its started
     * activities and its settle step.
     */
    private AppRunner runner;

    private MainActivity start(boolean firstRunDone, String url) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The flag is written with commit() so that it is stored synchronously before the app
        // starts and reads it. Passing false takes the first-run path with the permission guide.
        app.getSharedPreferences("prefs_name", 0).edit().putBoolean("PREF_APP_FIRST_EXECUTE", firstRunDone).commit();
        runner = new AppRunner().run(AppRunner.launcherIntent(url), 10000);
        // Index 0 is StartActivity and index 1 is the MainActivity it launches.
        return (MainActivity) runner.started.get(1);
    }

    private WebView web(Activity a) {
        return a.findViewById(R.id.nested_webview);
    }

    private int requests(String path) {
        return runner.server.requests(path).size();
    }

    @Test
    public void startupDataShowsUpdatePromptWhenAppIsOlder() throws Exception {
        JsonObject aos = stubserver.ApiServer.startDefault().data.getAsJsonObject("main").getAsJsonObject("minimumVersions").getAsJsonObject("AOS");
        // Raises the server's minimum Android version above the app's, which makes startup offer
        // the update. The finally block puts back 1.0, because the stub data is shared with later
        // tests.
        aos.addProperty("appVer", "99.0");
        try {
            MainActivity main = start(true, null);
            assertEquals(103, main.getScreenCodeValue());
            assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        } finally {
            aos.addProperty("appVer", "1.0");
        }
    }

    @Test
    public void startupDataDropsShortsCacheOnlyForHigherServerNumber() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File shorts = new File(app.getCacheDir(), "shorts");
        shorts.mkdirs();
        new File(shorts, "chunk").createNewFile();
        // With a local cache number of 5 and a server number of 3, the cache is kept and the
        // server's number replaces the local one.
        app.getSharedPreferences("prefs_name", 0).edit().putString("SHORT_CACHE_NUM", "5").commit();
        start(true, null);
        assertTrue(shorts.exists());
        assertEquals("3", PrefsStore.getInstance().getString("SHORT_CACHE_NUM", ""));

        // With the local number lowered to 1, the server's 3 is now higher, so a fresh load of the
        // startup data must delete the shorts cache directory.
        PrefsStore.getInstance().putString("SHORT_CACHE_NUM", "1");
        runner.resumed().recreate();
        ((MainActivity) runner.started.get(1)).initMainData();
        runner.settle(3000);
        assertFalse(shorts.exists());
    }

    @Test
    public void firstRunShowsPermissionGuideWhoseButtonStartsMainData() throws Exception {
        // On a first run the minimum-version request must not be sent until the guide's button is
        // pressed. The count before the run lets the test check both the no request and the one
        // request afterwards.
        int before = stubserver.ApiServer.startDefault().requests("/api/app/version/minimum").size();
        MainActivity main = start(false, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PermissionGuideDialog);
        assertEquals(before, requests("/api/app/version/minimum"));

        ((PermissionGuideDialog) dialog).binding.btnPositive.performClick();
        runner.settle(3000);
        assertTrue(PrefsStore.getInstance().getFlag("PREF_APP_FIRST_EXECUTE", false));
        assertEquals(before + 1, requests("/api/app/version/minimum"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void splashOverlayFadesAfterConfiguredTime() throws Exception {
        MainActivity main = start(true, null);
        assertEquals(View.VISIBLE, main.getSplashView().getVisibility());
        // Idles past the sum of 3000 and 700 ms with a 50 ms margin, after which the overlay must
        // be gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000 + 700 + 50));
        assertEquals(View.GONE, main.getSplashView().getVisibility());
    }

    @Test
    public void shortsLinkOpensShortsViewer() throws Exception {
        start(true, "daisomall://showShortsDetail?ctenId=C100&isScrap=Y");
        // The shorts viewer is the last activity started, after StartActivity and MainActivity.
        Activity shorts = runner.started.get(runner.started.size() - 1);
        assertTrue(shorts instanceof ShortsActivity);
        assertEquals("C100", shorts.getIntent().getStringExtra("INTENT_SHORTS_ID"));
        // isScrap=Y in the link becomes a boolean true extra.
        assertTrue(shorts.getIntent().getBooleanExtra("INTENT_SHORTS_IS_SCRAP", false));
    }

    @Test
    public void routeWaitsForThePageThenCallsMoveRoute() throws Exception {
        MainActivity main = start(true, null);
        Intent push = new Intent(main, MainActivity.class).putExtra("INTENT_PUSH_MOVE_URL", "/openurl?url=/goods/7");
        main.onNewIntent(push);
        // Before the page has finished loading, the route is held back and no moveRoute call may
        // be evaluated.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(shadowOf(web(main)).getLastEvaluatedJavascript() == null
                || !shadowOf(web(main)).getLastEvaluatedJavascript().contains("moveRoute"));

        // The client's onPageFinished is called by hand, because Robolectric's WebView does not
        // actually load pages. This releases the held route.
        web(main).getWebViewClient().onPageFinished(web(main), ImageUrlBuilder.baseUrl + "/ds");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The url parameter of /openurl is taken out and passed to moveRoute.
        assertEquals("moveRoute(\"/goods/7\")", shadowOf(web(main)).getLastEvaluatedJavascript());

        // An /openurl link without its url parameter routes nowhere.
        main.onNewIntent(new Intent(main, MainActivity.class).putExtra("INTENT_DATA_STRING", "daisomall://shop/openurl")
                .putExtra("INTENT_SCHEME", "daisomall").putExtra("INTENT_PATH", "/openurl"));
        // The last evaluated script must still be the earlier moveRoute call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("moveRoute(\"/goods/7\")", shadowOf(web(main)).getLastEvaluatedJavascript());
    }

    @Test
    public void busEventsReachThePage() throws Exception {
        MainActivity main = start(true, null);
        // The check follows the post directly, so the page call must be made while the post is
        // being delivered.
        EventBus.getDefault().post(new EventMessage(ReplyModeResolver.EventCode.LOGIN_AOS_REFLASH, 0));
        assertEquals("requestFinishLogin('')", shadowOf(web(main)).getLastEvaluatedJavascript());

        HashMap<LoginEventKey, Object> flag = new HashMap<>();
        flag.put(LoginEventKey.KEY_LOGIN_FLAG, true);
        int reloads = shadowOf(web(main)).getReloadInvocations();
        // A CHANGE_PHONE event with the login flag set reloads the page once.
        EventBus.getDefault().post(new EventMessage(ReplyModeResolver.EventCode.CHANGE_PHONE, flag));
        assertEquals(reloads + 1, shadowOf(web(main)).getReloadInvocations());

        EventBus.getDefault().post(new EventMessage(ReplyModeResolver.EventCode.GET_CONTACTS, 0));
        // A GET_CONTACTS event makes the activity ask for READ_CONTACTS.
        assertEquals(android.Manifest.permission.READ_CONTACTS, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void pullToRefreshShowsFestivalHeaderAndReloads() throws Exception {
        MainActivity main = start(true, null);
        FrameLayout header = main.findViewById(R.id.headerContainer);
        assertNotNull(header.findViewById(R.id.festival_motion));

        int reloads = shadowOf(web(main)).getReloadInvocations();
        // A pull that reaches the refresh point (the header's scroll is not run here).
        main.getSwipeLayout().autoRefresh(true);
        assertEquals(reloads + 1, shadowOf(web(main)).getReloadInvocations());
    }

    @Test
    public void backAsksBeforeClosingTheApp() throws Exception {
        MainActivity main = start(true, null);
        main.getOnBackPressedDispatcher().onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitDialog);
        // In the exit dialog the OK button keeps the app open: the dialog closes and the activity
        // keeps running.
        dialog.findViewById(app.res.IdRes.btn_ok).performClick();
        assertFalse(dialog.isShowing() || main.isFinishing());
        main.getOnBackPressedDispatcher().onBackPressed();
        // The cancel button is the one that closes the app.
        ShadowDialog.getLatestDialog().findViewById(app.res.IdRes.btn_cancel).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void exhibitionCornerIsFetchedAndKept() throws Exception {
        MainActivity main = start(true, null);
        // The fetch is started directly and then settled, so the server's answer is in before the
        // checks.
        main.fetchExhibitionInfo();
        runner.settle(3000);
        // The request body names the corner C1, and the reply fills the activity's list with two
        // items.
        JsonObject sent = runner.server.requests("/api/ds/cnr/selCnrList").get(0).json();
        assertEquals("C1", sent.get("exhCnrId").getAsString());
        assertEquals(2, main.getItems().size());
    }
}
