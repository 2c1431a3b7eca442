package app.callbacks;

import android.view.ScaleGestureDetector;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p2_2;

import app.camera.CameraInfoSource;
import app.camera.ZoomControl;
import app.camera.ZoomInfo;

public final class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final CameraInfoSource zoomModel;
    public final ZoomControl zoomController;

    public ZoomScaleListener(CameraInfoSource zoomModel, ZoomControl zoomController) {
        this.zoomModel = zoomModel;
        this.zoomController = zoomController;
    }

    /**
     * Zoom scales by multiplication: new ratio = current ratio × gesture factor, e.g. 2.0 × 1.1 =
     * 2.2. With no current zoom state the product is 0, and applyZoom receives 0.
     */
    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        p2_2.k("detector", scaleGestureDetector);
        ZoomInfo zoomState = (ZoomInfo) zoomModel.zoomInfo().current();
        zoomController.applyZoom((zoomState != null ? zoomState.ratio() : 0.0f) * scaleGestureDetector.getScaleFactor());
        return true;
    }
}
