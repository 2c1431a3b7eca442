package camera.internal;

/**
 * Provides camera options; declares nothing of its own.
 */
public interface OptionProvider {
}
