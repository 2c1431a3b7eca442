/*
 * Enumerates the five AeState values, UNKNOWN first and LOCKED last, returned by
 * CaptureResultSource.getAeState.
 */
package camera.internal;

public enum AeState {
    UNKNOWN,
    INACTIVE,
    METERING,
    CONVERGED,
    LOCKED
}
