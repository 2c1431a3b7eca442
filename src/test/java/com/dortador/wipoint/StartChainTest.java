/*
 * Launches the app from a launcher intent through AppRunner and checks where the chain of
 * activities ends up. The first test checks that the resumed activity is MainActivity with the
 * home page loaded. The second test checks the splash handoff: StartActivity finishes,
 * MainActivity starts once, the splash file is saved, its URL is stored, and the stub server sees
 * exactly one new download.
 */
package com.dortador.wipoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import app.camera.ImageUrlBuilder;
import app.sensor.PrefsStore;

import com.dortador.wipoint.activity.MainActivity;
import com.dortador.wipoint.activity.StartActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: launcher intent → StartActivity (splash download) → MainActivity loading the home page. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {
    @Test
    public void launcherStartsMainActivityLoadingHomePage() throws Exception {
        // A null argument builds a plain launcher intent with no deep link, so the app takes its
        // default route to the home page.
        AppRunner runner = new AppRunner().run(AppRunner.launcherIntent(null), 10000);

        Activity resumed = runner.resumed();
        assertTrue(resumed instanceof MainActivity);
        WebView web = resumed.findViewById(R.id.nested_webview);
        assertEquals(ImageUrlBuilder.baseUrl + "/ds", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void splashIsDownloadedOnceAndMainActivityStartedOnce() throws Exception {
        // The request count is taken before the run, so the final check measures only this run's
        // download and ignores whatever earlier runs left in the server's log.
        int before = stubserver.ApiServer.startDefault().requests("/splash.jpg").size();
        AppRunner runner = new AppRunner().run(AppRunner.launcherIntent(null), 10000);

        // Exactly two activities are expected: StartActivity at index 0 and MainActivity at index
        // 1. A second MainActivity start would make the count 3 and fail this check.
        assertEquals(2, runner.started.size());
        assertTrue(runner.started.get(0) instanceof StartActivity);
        assertTrue(runner.started.get(0).isFinishing());
        File splash = new File(RuntimeEnvironment.getApplication().getFilesDir(), "splash.jpg");
        assertTrue(splash.length() > 0);
        // The stored preference records the URL the splash was fetched from, which is the base URL
        // plus /splash.jpg.
        assertEquals(ImageUrlBuilder.baseUrl + "/splash.jpg", PrefsStore.getInstance().getString("PREF_SPLASH_IMAGE_URL", ""));
        assertEquals(before + 1, runner.server.requests("/splash.jpg").size());
    }
}
