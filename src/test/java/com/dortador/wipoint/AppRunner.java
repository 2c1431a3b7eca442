/*
 * Test helper that runs the app under Robolectric as the launcher would: run starts a stub server
 * and builds the first activity, then settle keeps idling the main looper and building each
 * activity the app asks to start, in order, until nothing new comes for a second or the timeout
 * passes. await and drainSdk are static waits that other tests use; resumed and writePng read the
 * activities this runner built.
 */
package com.dortador.wipoint;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.dortador.wipoint.activity.StartActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

import stubserver.ApiServer;

/**
 * Starts the app as the launcher does (Robolectric is its host): the stub API server, StartActivity with a
 * MAIN/LAUNCHER intent (or a VIEW intent for a URL), then every activity the app starts, until it settles.
 */
public final class AppRunner {
    /**
     * Every activity built, in start order; resumed scans it from the end.
     */
    public final List<Activity> started = new ArrayList<>();
    public ApiServer server;

    public static Intent launcherIntent(String url) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = url == null
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Always an explicit component, which start needs to find the class.
        return intent.setClassName(app, StartActivity.class.getName());
    }

    /** Runs the intent's activity and each one it starts, waiting up to timeoutMs for background work. */
    public AppRunner run(Intent intent, long timeoutMs) throws Exception {
        // Each run starts its own server before the first activity.
        server = ApiServer.startDefault();
        start(intent);
        settle(timeoutMs);
        return this;
    }

    /** Idles the main looper and starts the activities the app asked for, until nothing new comes for a while. */
    public void settle(long timeoutMs) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // end bounds the whole settle; quietSince marks the last time an activity was started.
        long end = System.currentTimeMillis() + timeoutMs, quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            // The main clock moves on a little each round, so delayed posts (coroutine delays, retries) run.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Intent next = shadowOf(app).getNextStartedActivity();
            // Only this app's activities are built; an intent for another package is taken off the
            // queue and dropped.
            if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                start(next);
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 1000) {
                // E.g. with the last start at 2.0 s and nothing since, the first round after 3.0 s
                // returns.
                return;
            } else {
                Thread.sleep(20);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) throws Exception {
        // The component name is loaded as a class, so the intent must name an activity class.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume.
        started.add(Robolectric.buildActivity(type, intent).setup().get());
    }

    /** Runs the main looper until the condition holds (the app's background threads and the stub server answer on others). */
    public static void await(java.util.function.BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            // Idled before every check, so work the app posts to the main thread runs while
            // waiting.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // Throws AssertionError, failing the test, once the deadline passes with the condition
            // unmet.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }

    /**
     * Waits until the push SDK's executor has run everything handed to it so far. Its one thread outlives a
     * test, and what it still runs would write into the next test's preferences.
     */
    public static void drainSdk() throws InterruptedException {
        // A one-element array, since the lambda cannot assign a local; the marker task finishes
        // only after everything queued before it on the single thread.
        boolean[] done = {false};
        app.push.Sdk.INSTANCE.taskExecutor.execute(() -> done[0] = true);
        await(() -> done[0], 10000);
    }

    /** The last started activity that is still running. */
    public Activity resumed() {
        // Newest first; null when all are finishing or none was started.
        for (int i = started.size() - 1; i >= 0; i--) {
            if (!started.get(i).isFinishing()) return started.get(i);
        }
        return null;
    }

    public static void writePng(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // At least 1 by 1, since a bitmap cannot be created with zero width or height.
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // A dialog shown over the activity is drawn on top, centred, as the screen shows it.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // && binds tighter than ||: a showing dialog is drawn if the activity owns it or its
        // context is a ContextWrapper.
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == activity || dialog != null && dialog.isShowing() && dialog.getContext() instanceof android.content.ContextWrapper) {
            View d = dialog.getWindow().getDecorView();
            canvas.save();
            // Centres it: e.g. with w 1080 and a dialog width of 800, it shifts right by 140.
            canvas.translate((w - d.getWidth()) / 2f, (h - d.getHeight()) / 2f);
            d.draw(canvas);
            canvas.restore();
        }
        // Creates missing parent folders first; PNG is lossless, so 100 only fills the quality
        // argument.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
