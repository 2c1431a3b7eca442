/*
 * Test harness that starts an app activity under Robolectric with a given intent. It exposes the
 * activity's nested web view and the app's web view client, so tests can call the client's hooks
 * as the web view would. The constructor starts the stub API server, sets the activity up fully,
 * then subscribes to the EventBus. From then on every EventMessage posted is recorded in events
 * until close unsubscribes. open and pageLoaded call the client synchronously and then run the
 * main looper, so work the client posts finishes before the test checks results. The static
 * helpers serve screens built without this class too.
 */
package com.dortador.wipoint.web;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import app.event.EventMessage;
import app.webview.CustomWebViewClient;

import com.dortador.wipoint.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.ApiServer;

/** A started web screen of the app, its web view and client, and the events posted on the app's bus meanwhile. */
public final class WebScreen<T extends Activity> {
    public final ActivityController<T> controller;
    public final T activity;
    public final WebView web;
    public final CustomWebViewClient client;
    /**
     * EventBus's default posting mode fills this in onEvent on the posting thread, in posting
     * order. codes maps it to event codes.
     */
    public final List<EventMessage> events = new ArrayList<>();

    public WebScreen(Class<T> type, Intent intent) throws Exception {
        ApiServer.startDefault();
        // setClass points the caller's intent at the activity type, so tests only add extras.
        // setup takes the activity through to resumed and visible.
        controller = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup();
        activity = controller.get();
        web = activity.findViewById(R.id.nested_webview);
        // The cast fails if the web view has a client of any other type.
        client = (CustomWebViewClient) shadowOf(web).getWebViewClient();
        // Registration comes after setup, so events posted while the activity starts up are not
        // recorded.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(EventMessage event) {
        events.add(event);
    }

    public void close() throws InterruptedException {
        // Unregisters before the drain, so events posted during it are not collected.
        EventBus.getDefault().unregister(this);
        com.dortador.wipoint.AppRunner.drainSdk();
    }

    /** The page asks the app to load this URL, as a link or script does; true when the app takes it over. */
    public boolean open(String url) {
        boolean handled = client.shouldOverrideUrlLoading(web, request(url));
        // idle(0) runs main-looper tasks already due, such as events or UI changes the client
        // posted.
        idle(0);
        return handled;
    }

    /** The web view reports that its last URL has loaded, as Chromium does. */
    public void pageLoaded() {
        // Uses whatever URL the shadow recorded last, which is null if nothing has loaded yet.
        String url = shadowOf(web).getLastLoadedUrl();
        client.onPageStarted(web, url, null);
        client.onPageFinished(web, url);
        idle(0);
    }

    public List<Integer> codes() {
        List<Integer> out = new ArrayList<>();
        for (EventMessage e : events) out.add(e.code);
        return out;
    }

    public static Intent nextStarted() {
        // Returns the oldest intent queued by startActivity and removes it from the queue. Each
        // call consumes one intent, and null means none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static void idle(long millis) {
        // Advances the fake clock by millis, running tasks as they fall due, then runs any still
        // pending at the new time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (answers from the stub server arrive on it), at most 5 s. */
    public static void until(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Combines real sleeps with looper idling because server answers come from other threads
        // in real time. It gives up silently after 5 s, so callers must assert afterwards.
        for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            idle(10);
            Thread.sleep(10);
        }
    }

    static WebResourceRequest request(String url) {
        Uri uri = Uri.parse(url);
        // A top-frame GET with a user gesture, no redirect and no headers, so each call looks like
        // a tapped link.
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return uri; }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
