/*
 * Enumerates the seven AwbState values, UNKNOWN first and LOCKED_NOT_FOCUSED last, returned by
 * CaptureResultSource.getAwbState.
 */
package camera.internal;

public enum AwbState {
    UNKNOWN,
    INACTIVE,
    SCANNING,
    PASSIVE_FOCUSED,
    PASSIVE_NOT_FOCUSED,
    LOCKED_FOCUSED,
    LOCKED_NOT_FOCUSED
}
