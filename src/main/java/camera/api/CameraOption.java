package camera.api;

/**
 * One camera option; declares nothing of its own.
 */
public interface CameraOption {
}
