/*
 * Enumerates the six AfState values, UNKNOWN first and LOCKED last, returned by
 * CaptureResultSource.getAfState.
 */
package camera.internal;

public enum AfState {
    UNKNOWN,
    INACTIVE,
    SEARCHING,
    FLASH_REQUIRED,
    CONVERGED,
    LOCKED
}
