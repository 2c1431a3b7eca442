/*
 * Marks a subtype of CaptureConfig and adds no members of its own.
 */
package camera.internal;

public interface ExtendedCallback extends CaptureConfig {
}
