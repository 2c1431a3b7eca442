package camera.api;

/**
 * A component of the camera setup; declares nothing of its own.
 */
public interface CameraComponent {
}
