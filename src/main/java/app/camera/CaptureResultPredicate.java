/*
 * Interface for testing whether a completed camera capture result satisfies some condition.
 */
package app.camera;

import android.hardware.camera2.TotalCaptureResult;

public interface CaptureResultPredicate {

    /**
     * Evaluates result data.
     */
    boolean matches(TotalCaptureResult result);

}
