package camera.internal;

/**
 * Supplies use case configurations; declares nothing of its own.
 */
public interface UseCaseConfigFactory {
}
