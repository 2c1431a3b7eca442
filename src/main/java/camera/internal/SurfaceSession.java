package camera.internal;

/**
 * The capture session a surface request belongs to; declares nothing of its own.
 */
public interface SurfaceSession {
}
