package app.callbacks;

import android.view.ScaleGestureDetector;

import kotlin.jvm.internal.Intrinsics;

import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.ZoomState;

public final class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final CameraInfo zoomModel;
    public final CameraControl zoomController;

    public ZoomScaleListener(CameraInfo zoomModel, CameraControl zoomController) {
        this.zoomModel = zoomModel;
        this.zoomController = zoomController;
    }

    /**
     * Zoom scales by multiplication: new ratio = current ratio × gesture factor, e.g. 2.0 × 1.1 =
     * 2.2. With no current zoom state the product is 0, and setZoomRatio receives 0.
     */
    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        Intrinsics.checkNotNullParameter(scaleGestureDetector, "detector");
        ZoomState zoomState = zoomModel.getZoomState().getValue();
        zoomController.setZoomRatio((zoomState != null ? zoomState.getZoomRatio() : 0.0f) * scaleGestureDetector.getScaleFactor());
        return true;
    }
}
