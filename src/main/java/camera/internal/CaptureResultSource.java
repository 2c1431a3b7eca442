/*
 * Exposes the AeState, AfState and AwbState of a capture, along with its tags and timestamp.
 */
package camera.internal;

import android.hardware.camera2.CaptureResult;

import app.logging.AuthManager;

public interface CaptureResultSource {
    AeState getAeState();

    AfState getAfState();

    AwbState getAwbState();

    /**
     * By default builds a new AuthManager with a null argument and returns its conversion.
     */
    default CaptureResult toCaptureResult() {
        return new AuthManager(null).toCaptureResult();
    }

    CaptureTags getTags();

    long getTimestamp();
}
