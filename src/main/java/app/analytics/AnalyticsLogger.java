/*
 * Static helpers over two stores: Firebase Analytics for events and user properties, and
 * PrefsStore for the saved user number. Login and logout update an in-memory flag as well as
 * logging, while isLoggedIn reads the stored value, so the two can differ. Every open variant ends
 * in open, which starts SubWebActivity with the URL in the INTENT_URL_LINK extra.
 */
package app.analytics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;

import app.camera.ImageUrlBuilder;
import app.sensor.PrefsStore;

import com.dortador.wipoint.activity.SubWebActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The app's analytics and web-page helpers (Firebase Analytics is the backend); the code also calls it
 * analytics.AnalyticsLogger and common.AnalyticsLogger.
 */
public final class AnalyticsLogger {
    /** Null leaves page tracking (the cookie refresh on page finish) off. */
    public static Boolean pageTrackingEnabled;
    /**
     * In memory only: false at every process start until handleLogin runs.
     */
    private static boolean loggedIn;

    private AnalyticsLogger() {}

    /** A user counts as logged in when a non-empty USER_NO is stored. */
    public static boolean isLoggedIn() {
        PrefsStore store = PrefsStore.getInstance();
        // With no store yet, or no USER_NO saved, the user counts as logged out.
        return store != null && !store.getString("USER_NO", "").isEmpty();
    }

    /** The login state as of the last login or logout that was tracked. */
    public static boolean wasLoggedIn() {
        return loggedIn;
    }

    public static void handleLogin(Context context, Object event) {
        // The event argument is not used; only the login event is logged.
        loggedIn = true;
        log(context, "login", null);
    }

    public static void handleLogout(Context context) {
        loggedIn = false;
        log(context, "logout", null);
    }

    /**
     * trackLogin and trackLogout are other names for handleLogin and handleLogout.
     */
    public static void trackLogin(Context context, Object event) {
        handleLogin(context, event);
    }

    public static void trackLogout(Context context) {
        handleLogout(context);
    }

    /** A user action, logged as a "short" event with the action's name. */
    public static void logAction(Context context, String action) {
        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        log(context, "short", bundle);
    }

    public static void logEvent(Context context, String action) {
        logAction(context, action);
    }

    /** The result ("Y" or "N") of a check, logged under its key. */
    public static void report(String result, String key) {
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        // Uses the default FirebaseApp's context, so no context argument is needed; report("Y",
        // key) logs an event named key with result=Y.
        FirebaseAnalytics.getInstance(com.google.firebase.FirebaseApp.getInstance().getApplicationContext()).logEvent(key, bundle);
    }

    /** The push agreement ("Y" or "N"), kept as a user property. */
    public static void setPushEnabled(Context context, String value) {
        FirebaseAnalytics.getInstance(context).setUserProperty("push_yn", value);
    }

    /** Opens a full URL in SubWebActivity. */
    public static void open(Context context, String url) {
        Intent intent = new Intent(context, SubWebActivity.class);
        intent.putExtra("INTENT_URL_LINK", url);
        // A context that isn't an activity, such as the application, needs NEW_TASK to start an
        // activity.
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openLink(Context context, String url) {
        open(context, url);
    }

    public static void openWebPage(Context context, String url) {
        open(context, url);
    }

    /** Opens a path of the app's web host. */
    public static void openPage(Context context, String path) {
        // ImageUrlBuilder turns the path into a full URL before it is opened.
        open(context, ImageUrlBuilder.build(path));
    }

    /** Text from the server, which may hold HTML entities and tags, as plain text; null gives "". */
    public static String toText(String html) {
        // "A &amp; B" gives A & B, and tags are dropped, leaving their text.
        return html == null ? "" : Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString();
    }

    public static String formatName(String name) {
        return toText(name);
    }

    private static void log(Context context, String event, Bundle bundle) {
        // Every event carries device_type; a null bundle is first replaced by an empty one.
        if (bundle == null) bundle = new Bundle();
        bundle.putString("device_type", "Android");
        FirebaseAnalytics.getInstance(context).logEvent(event, bundle);
    }
}
