package camera.internal;

/**
 * A camera configuration the factories hand out; declares nothing of its own.
 */
public interface CaptureConfig {
}
