/*
 * Extends CameraControl with operations to add a capture callback, read the source config and
 * sensor rectangle, reset, set the flash mode and register a listener.
 */
package camera.internal;

import android.graphics.Rect;

import camera.api.CameraControl;
import defaults.DefaultOptions;

public interface CameraControlInternal extends CameraControl {
    /**
     * Built once with a null argument and shared by every implementation.
     */
    public static final DefaultOptions DEFAULT_OPTIONS = new DefaultOptions(null);

    void addCallback(CaptureConfig captureConfig);

    CaptureConfig getSource();

    Rect getSensorRect();

    void reset();

    void setFlashMode(int i);

    void setListener(ControlListener listener);
}
