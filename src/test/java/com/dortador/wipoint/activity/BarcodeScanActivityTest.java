package com.dortador.wipoint.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.barcode.BarcodeDirectDialog;
import app.barcode.BarcodeGuideDialog;
import app.barcode.NonSearchProductDialog;
import app.barcode.NotYetProductDialog;
import app.barcode.ProductDialog;
import app.res.IdRes;

import com.dortador.wipoint.AppRunner;

import camera.StandInCamera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ApiServer;

/** The product barcode scanner, scanning barcode pictures through the stand-in camera. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeScanActivityTest {
    /**
     * Three codes that the stub server answers in three ways: as a product on sale, as a product
     * not yet on sale, and as no product at all.
     */
    static final String ON_SALE = "8801234567893", NOT_YET = "8809876543213", UNKNOWN = "8805555555553";

    ApiServer server;
    ActivityController<BarcodeScanActivity> scanner;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.startDefault();
    }

    @After
    public void tearDown() {
        // A system property is global to the JVM, so it is cleared here. Otherwise the next test's
        // camera would keep decoding this test's picture.
        System.clearProperty("camera.image");
        // Only openScanner sets scanner. Tests launched through AppRunner leave it null and have
        // nothing to tear down here.
        if (scanner != null) scanner.pause().stop().destroy();
    }

    /** Puts an EAN-13 picture of the code in front of the stand-in camera. */
    static void showCamera(String code) throws Exception {
        // Encodes the code as a bit matrix 400 pixels wide and 160 pixels high.
        BitMatrix bits = new MultiFormatWriter().encode(code, BarcodeFormat.EAN_13, 400, 160);
        BufferedImage picture = new BufferedImage(bits.getWidth(), bits.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < bits.getHeight(); y++) {
            // A set bit becomes a black pixel (0) and a clear bit a white pixel (0xffffff), which
            // gives the dark bars on a light background that a decoder expects.
            for (int x = 0; x < bits.getWidth(); x++) picture.setRGB(x, y, bits.get(x, y) ? 0 : 0xffffff);
        }
        File file = File.createTempFile("barcode", ".png");
        file.deleteOnExit();
        ImageIO.write(picture, "png", file);
        System.setProperty("camera.image", file.getPath());
    }

    BarcodeScanActivity openScanner(boolean cameraGranted) {
        if (cameraGranted) {
            // The permission must be granted before setup runs. Without it the activity asks for
            // the permission, which is the path the refused-camera test takes by passing false.
            shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        // setup() takes the activity through create, start and resume, so the camera is bound once
        // this call returns.
        scanner = Robolectric.buildActivity(BarcodeScanActivity.class).setup();
        return scanner.get();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Every wait in this class polls the condition for up to 10000 ms.
        AppRunner.await(condition, 10000);
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Idling the main looper runs the handlers the click posted, so dialogs close and
        // activities start before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scannedProductShowsItsDialogAndScanningPausesUntilItCloses() throws Exception {
        showCamera(ON_SALE);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppRunner app = new AppRunner().run(AppRunner.launcherIntent("daisomall://openBarcode"), 10000);
        BarcodeScanActivity activity = (BarcodeScanActivity) app.resumed();
        waitFor(() -> activity.imageAnalyzer != null);
        // Clearing the picture once the dialog shows stops the camera from yielding the same code
        // again. Otherwise scanning would reopen a dialog after the dismiss below and
        // imageAnalyzer would not be null.
        System.clearProperty("camera.image");

        ProductDialog dialog = (ProductDialog) activity.imageAnalyzer;
        assertTrue(dialog.isShowing());
        // The lookup body is a JSON array that holds only the scanned code.
        assertEquals("[\"" + ON_SALE + "\"]", server.requests("/api/pdo/pdThumbSelList").get(0).body);
        assertEquals("스테인리스 텀블러 500ml", ((TextView) dialog.binding.title).getText().toString());
        assertEquals("5,000", ((TextView) dialog.binding.price).getText().toString());
        // Scanning stays off while the dialog is open and comes back on only after it is
        // dismissed.
        assertFalse(activity.scanEnabled);

        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.scanEnabled);
        assertNull(activity.imageAnalyzer);
    }

    @Test
    public void productNotYetOnSaleShowsTheNotYetDialog() throws Exception {
        showCamera(NOT_YET);
        BarcodeScanActivity activity = openScanner(true);
        waitFor(() -> activity.resultCallback != null);

        // A code that is not yet on sale leaves its dialog in resultCallback, and imageAnalyzer
        // stays null.
        NotYetProductDialog dialog = (NotYetProductDialog) activity.resultCallback;
        assertEquals("품번: 1045678", ((TextView) dialog.binding.view1).getText().toString());
        assertNull(activity.imageAnalyzer);
    }

    @Test
    public void unknownCodeShowsNotFoundDialogWhoseButtonsRetryOrLeave() throws Exception {
        showCamera(UNKNOWN);
        BarcodeScanActivity activity = openScanner(true);
        waitFor(() -> activity.frameListener != null);
        System.clearProperty("camera.image");

        NonSearchProductDialog dialog = (NonSearchProductDialog) activity.frameListener;
        // In this dialog the location button only closes it and turns scanning back on.
        click(dialog, IdRes.btn_location);
        assertFalse(dialog.isShowing());
        assertTrue(activity.scanEnabled);

        // The code is fed in directly, because the camera picture was cleared above. This reopens
        // the not-found dialog, and its product button is expected to finish the scanner.
        activity.handleBarcodeDirectResult(UNKNOWN);
        waitFor(() -> activity.frameListener != null);
        click(activity.frameListener, IdRes.btn_product);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resultDialogClosesAfterTenSecondsAndScanningResumes() throws Exception {
        showCamera(ON_SALE);
        BarcodeScanActivity activity = openScanner(true);
        waitFor(() -> activity.imageAnalyzer != null);
        System.clearProperty("camera.image");
        Dialog dialog = activity.imageAnalyzer;

        // At 9 seconds the dialog must still be showing, and one more second must close it. This
        // places the auto-close between 9 and 10 seconds after the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
        assertTrue(activity.scanEnabled);
        // Once the timeout has fired it turns itself off, and scanning resumes.
        assertFalse(activity.timeoutEnabled);
    }

    @Test
    public void productDialogButtonsOpenTheStockAndProductPages() throws Exception {
        showCamera(ON_SALE);
        BarcodeScanActivity activity = openScanner(true);
        waitFor(() -> activity.imageAnalyzer != null);
        Application app = RuntimeEnvironment.getApplication();

        // The location button opens SubWebActivity on the stock tab (tab=tab2), with the code as
        // pdNo and route=02.
        click(activity.imageAnalyzer, IdRes.btn_location);
        Intent stock = shadowOf(app).getNextStartedActivity();
        assertEquals(SubWebActivity.class.getName(), stock.getComponent().getClassName());
        assertTrue(stock.getStringExtra("INTENT_URL_LINK").endsWith("?tab=tab2&pdNo=" + ON_SALE + "&route=02&isApp=Y"));

        // The dialog field still holds the same dialog, so its product button opens the product
        // page, whose URL carries no tab parameter.
        click(activity.imageAnalyzer, IdRes.btn_product);
        Intent product = shadowOf(app).getNextStartedActivity();
        assertTrue(product.getStringExtra("INTENT_URL_LINK").endsWith("?pdNo=" + ON_SALE + "&route=02&isApp=Y"));
    }

    @Test
    public void typedCodeIsSearchedLikeAScannedOne() throws Exception {
        BarcodeScanActivity activity = openScanner(true);
        // The manual-entry button opens BarcodeDirectDialog, and in that dialog the btn_location
        // id acts as the search button.
        activity.findViewById(IdRes.barcode_direct_btn).performClick();
        BarcodeDirectDialog direct = activity.barcodeDirectDialog;
        assertTrue(direct.isShowing());

        ((EditText) direct.findViewById(IdRes.barcode_editText)).setText(NOT_YET);
        click(direct, IdRes.btn_location);
        assertFalse(direct.isShowing());
        // The typed NOT_YET code goes through the same lookup as a scanned one and ends in the
        // not-yet dialog held in resultCallback.
        waitFor(() -> activity.resultCallback != null);
    }

    @Test
    public void emptyEntryFindsNothing() throws Exception {
        BarcodeScanActivity activity = openScanner(true);
        activity.findViewById(IdRes.barcode_direct_btn).performClick();
        // Nothing is typed before the search, so the lookup is still sent, with an empty string.
        click(activity.barcodeDirectDialog, IdRes.btn_location);
        waitFor(() -> activity.frameListener != null);
        // The last logged request is read rather than the first, because the shared server may
        // already hold lookups from earlier tests.
        assertEquals("[\"\"]", server.requests("/api/pdo/pdThumbSelList").get(server.requests("/api/pdo/pdThumbSelList").size() - 1).body);
    }

    @Test
    public void refusedCameraLeadsToTheAppSettingsAndTheCameraStartsOnceGranted() throws Exception {
        // Clearing the current camera lets the wait further down see only a camera this activity
        // has started.
        StandInCamera.current = null;
        BarcodeScanActivity activity = openScanner(false);
        Application app = RuntimeEnvironment.getApplication();
        // The system's answer to the launcher's request.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.CAMERA}, new int[] {-1});
        shadowOf(Looper.getMainLooper()).idle();

        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(refused.isShowing());
        // On the refusal dialog, btn_cancel leads to the app's system settings page.
        click(refused, IdRes.btn_cancel);
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
        // permissionPending stays set while the user is in the settings, and no camera has been
        // started yet.
        assertTrue(activity.permissionPending);
        assertNull(StandInCamera.current);

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Calling onResume stands in for the return from the settings. With the permission now
        // held, the camera starts and the pending flag is cleared.
        activity.onResume();
        waitFor(() -> StandInCamera.current != null);
        assertFalse(activity.permissionPending);
    }

    @Test
    public void guideShowsThreePagesAndItsBackButtonClosesIt() throws Exception {
        BarcodeScanActivity activity = openScanner(true);
        activity.findViewById(IdRes.guide_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        BarcodeGuideDialog guide = (BarcodeGuideDialog) ShadowDialog.getLatestDialog();
        ViewPager2 pager = guide.findViewById(IdRes.guide_viewpager);
        // The guide pager holds exactly three pages.
        assertEquals(3, pager.getAdapter().getItemCount());
        click(guide, IdRes.barcode_back_btn);
        assertFalse(guide.isShowing());
    }

    @Test
    public void pinchOnThePreviewZoomsTheCamera() throws Exception {
        BarcodeScanActivity activity = openScanner(true);
        waitFor(() -> StandInCamera.current != null);
        View preview = activity.previewView;

        long t = SystemClock.uptimeMillis();
        // The first finger goes down alone, at x = 500 - 150 = 350.
        preview.dispatchTouchEvent(pinch(t, MotionEvent.ACTION_DOWN, 1, 300));
        // ACTION_POINTER_DOWN combined with index 1 shifted into the pointer-index bits marks the
        // second finger going down. The two fingers then sit 300 pixels apart, at 350 and 650.
        preview.dispatchTouchEvent(pinch(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 300));
        // Ten moves, 10 ms apart, widen the span from 350 to 800 pixels. That is 800/300, about
        // 2.7 times the starting span, which the check expects to give a zoom ratio above 1.5.
        for (int span = 350; span <= 800; span += 50) {
            preview.dispatchTouchEvent(pinch(t += 10, MotionEvent.ACTION_MOVE, 2, span));
        }
        assertTrue(StandInCamera.current.getZoomState().getValue().getZoomRatio() > 1.5f);
    }

    /** A two-finger event on a horizontal line, the fingers span pixels apart. */
    static MotionEvent pinch(long time, int action, int pointers, int span) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            // The fingers sit symmetric about x = 500. For a span of 300, finger 0 is at 350 and
            // finger 1 at 650.
            coords[i].x = 500 + (i == 0 ? -span / 2f : span / 2f);
            coords[i].y = 500;
        }
        // The down time and event time are the same. The meta state, button state, device, edge
        // flags, source and flags are all 0, and the x and y precision are 1.
        return MotionEvent.obtain(time, time, action, pointers, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
