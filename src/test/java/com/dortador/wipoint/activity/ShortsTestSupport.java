/*
 * Shared helpers for the shorts viewer tests, kept as static methods over process-wide state. A
 * test is expected to call server() first, then login(), then open() or its wrapper, and then
 * alternate UI actions with waitFor or settle. The small lookup helpers read back the server's
 * JSON and the pager's existing fragments.
 */
package com.dortador.wipoint.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.sensor.PrefsStore;
import app.shorts.ui.ShortsPlayFragment;

import com.dortador.wipoint.AppRunner;
import com.dortador.wipoint.DaisoApplication;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.ApiServer;

/** Starts the shorts viewer as the app does (its intent extras) against the stub server. */
final class ShortsTestSupport {
    private ShortsTestSupport() {}

    static {
        // Retrofit hands its answers to the main thread only on Android's VM; Robolectric runs on
        // the host's, so the tests name it as the device does before the first call.
        System.setProperty("java.vm.name", "Dalvik");
    }

    /**
     * Starts the default stub server, replaces its shorts data with a fresh copy from the seed
     * file, and clears the log so request counts start from zero.
     */
    static ApiServer server() throws Exception {
        ApiServer server = ApiServer.startDefault();
        // Each test starts from the seeded shorts data.
        server.data.add("shorts", ApiServer.loadData().get("shorts"));
        server.log.clear();
        return server;
    }

    /** Logs in as member M100 ("daisy"), or logs out with null. */
    static void login(String userNo, String userId, String nick) {
        Application app = RuntimeEnvironment.getApplication();
        // Creates the preference store on first use, so that getInstance below has an instance to
        // return.
        if (DaisoApplication.appContextHelper == null) DaisoApplication.appContextHelper = new PrefsStore(app);
        PrefsStore p = PrefsStore.getInstance();
        // Null arguments are stored as empty strings.
        p.putString2("USER_NO", userNo == null ? "" : userNo);
        p.putString2("USER_ID", userId == null ? "" : userId);
        p.putString2("NICK_NAME", nick == null ? "" : nick);
    }

    static ActivityController<ShortsActivity> open(String ctenId, boolean scrap) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShortsActivity.class)
                .putExtra("INTENT_SHORTS_ID", ctenId).putExtra("INTENT_SHORTS_IS_SCRAP", scrap);
        return Robolectric.buildActivity(ShortsActivity.class, intent).setup();
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 10000 ms.
        AppRunner.await(condition, 10000);
    }

    /** Runs the main looper for a while, for requests that should change nothing. */
    static void settle(long ms) throws InterruptedException {
        // Runs the looper for the whole time, sleeping 10 ms between runs so answers from other
        // threads can arrive; it waits even when nothing is pending.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Scans the server's shorts items in order and returns the first index with the given id, or
     * -1 when there is none.
     */
    static int indexOfShort(ApiServer server, String ctenId) {
        com.google.gson.JsonArray items = server.data.getAsJsonObject("shorts").getAsJsonArray("items");
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getAsJsonObject().get("ctenId").getAsString().equals(ctenId)) return i;
        }
        return -1;
    }

    static String hearts(ApiServer server, String pdNo) {
        // If the product has no entry, Gson's get returns null and String.valueOf turns it into
        // the text "null".
        return String.valueOf(server.data.getAsJsonObject("shorts").getAsJsonObject("productHearts").get(pdNo));
    }

    static ShortsPlayFragment page(ShortsActivity activity, int position) {
        // Returns null when the adapter is not built yet or the page fragment does not exist yet.
        Fragment f = activity.pagerAdapter == null ? null : activity.pagerAdapter.getExistingFragment(position);
        return (ShortsPlayFragment) f;
    }
}
