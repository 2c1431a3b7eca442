/*
 * Robolectric tests of the web screen's chrome client and shake sensor, run on a started
 * SubWebActivity. Each test calls the client's file-chooser or location callbacks directly,
 * answers the activity's permission request by hand, and checks which callback values or dialogs
 * result. Chosen files are collected in a list, one entry for each time the page's callback is
 * called. The screen is closed after every test.
 */
package com.dortador.wipoint.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.net.Uri;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import com.dortador.wipoint.R;
import com.dortador.wipoint.activity.SubWebActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The page's file inputs and location requests, and the shake sensor, on a started web screen. */
@RunWith(RobolectricTestRunner.class)
public class WebChromeTest {
    /**
     * Kept in the same order as the permissions passed to onRequestPermissionsResult in these
     * tests, where 0 means granted and -1 means denied.
     */
    private static final String[] MEDIA = {Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
    private WebScreen<SubWebActivity> screen;
    private WebChromeClient chrome;
    /**
     * Records each value handed back through the file-chooser callback, in the order it arrives.
     */
    private final List<Uri[]> files = new ArrayList<>();

    @Before
    public void start() throws Exception {
        screen = new WebScreen<>(SubWebActivity.class, new Intent().putExtra("INTENT_URL_LINK", "/ug/write"));
        chrome = shadowOf(screen.web).getWebChromeClient();
    }

    @After
    public void stop() throws InterruptedException {
        screen.close();
    }

    @Test
    public void fileInputAsksForCameraAndMediaThenHandsBackThePick() {
        chrome.onShowFileChooser(screen.web, files::add, null);
        ShadowActivity.PermissionsRequest request = shadowOf(screen.activity).getLastRequestedPermission();
        // With no permissions granted yet, the file input first asks for them under request code
        // 104.
        assertEquals(104, request.requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MEDIA);
        screen.activity.onRequestPermissionsResult(104, MEDIA, new int[]{0, 0, 0});
        // Once the permission result comes in, the pending chooser callback is answered with null
        // rather than a pick.
        assertArrayEquals(null, files.get(0));

        // With the permissions now granted, a second file input goes straight to a chooser that is
        // started for a result.
        chrome.onShowFileChooser(screen.web, files::add, null);
        Intent chooser = shadowOf(screen.activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri picked = Uri.parse("content://media/picked/1");
        Intent pick = new Intent();
        pick.setClipData(ClipData.newRawUri("", picked));
        shadowOf(screen.activity).receiveResult(chooser, Activity.RESULT_OK, pick);
        // The clip data's single URI comes back to the page as a one-element array.
        assertArrayEquals(new Uri[]{picked}, files.get(1));
    }

    @Test
    public void refusedMediaPermissionTellsTheUser() {
        chrome.onShowFileChooser(screen.web, files::add, null);
        // If every media permission is denied, a dialog shows the permission-denial text.
        screen.activity.onRequestPermissionsResult(104, MEDIA, new int[]{-1, -1, -1});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(screen.activity.getString(R.string.permission_denial),
                ((TextView) dialog.findViewById(R.id.tv_contents)).getText().toString());
    }

    @Test
    public void locationPromptFollowsThePermission() {
        List<Boolean> answers = new ArrayList<>();
        GeolocationPermissions.Callback callback = (origin, allow, retain) -> answers.add(allow);
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

        chrome.onGeolocationPermissionsShowPrompt("http://127.0.0.1", callback);
        assertEquals(102, shadowOf(screen.activity).getLastRequestedPermission().requestCode);
        // When location is refused, the page's callback is answered with false.
        screen.activity.onRequestPermissionsResult(102, location, new int[]{-1, -1});
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(location);
        chrome.onGeolocationPermissionsShowPrompt("http://127.0.0.1", callback);
        // After the grant, a second prompt answers true without asking again, which gives the
        // recorded answers false and then true.
        assertEquals(List.of(false, true), answers);
    }

    @Test
    public void shakeSensorListensOnlyWhileTheScreenIsShown() {
        SensorManager sensors = (SensorManager) screen.activity.getSystemService(Context.SENSOR_SERVICE);
        // The listener is registered while the screen is resumed and removed once it pauses.
        assertTrue(shadowOf(sensors).hasListener(screen.activity.getShakeListener()));
        screen.controller.pause();
        assertFalse(shadowOf(sensors).hasListener(screen.activity.getShakeListener()));
    }
}
