/*
 * Starts the gift-card screen with an explicit intent and checks its two tabs and its scan
 * callback. Clicking the PIN tab shows the PIN entry and hides the scanner, and clicking the
 * barcode tab does the reverse. A barcode result passed straight to the activity's resultCallback
 * must end up in lastResult.
 */
package com.dortador.wipoint.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import app.res.IdRes;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The gift-card screen, which nothing in the app starts: started here by an explicit intent. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeActivityTest {
    @Test
    public void tabsSwitchBetweenPinAndScanAndAScannedCodeIsKept() {
        Application app = RuntimeEnvironment.getApplication();
        // The camera permission is granted before setup, so the activity finds it already held
        // while it is created and started.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        BarcodeActivity activity = Robolectric.buildActivity(BarcodeActivity.class, new Intent(app, BarcodeActivity.class))
                .setup().get();

        // Each tab is clicked in turn, and both visibilities are checked after each click, so a
        // tab that showed its own view without hiding the other one would fail.
        activity.findViewById(IdRes.tv_pin).performClick();
        assertEquals(View.VISIBLE, activity.binding.llPinNo.getVisibility());
        assertEquals(View.GONE, activity.binding.rlBarcodeScan.getVisibility());
        activity.findViewById(IdRes.tv_barcode).performClick();
        assertEquals(View.GONE, activity.binding.llPinNo.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.rlBarcodeScan.getVisibility());

        // The result is built by hand and handed to the callback directly, so no camera frame is
        // needed. The two nulls leave out the raw bytes, the result points and the source image.
        activity.resultCallback.barcodeResult(new BarcodeResult(new Result("1234567890128", null, null, BarcodeFormat.EAN_13), null));
        assertEquals("1234567890128", activity.lastResult);
    }
}
