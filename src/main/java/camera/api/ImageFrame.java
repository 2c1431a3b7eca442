package camera.api;

/**
 * The frame configuration of a processed surface; declares nothing of its own.
 */
public interface ImageFrame {
}
