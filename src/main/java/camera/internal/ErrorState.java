/*
 * Holds a single constant, ERROR, as the only value of this type.
 */
package camera.internal;

public enum ErrorState {
    ERROR
}
