package camera.internal;

/**
 * A value a camera state observer is told about; declares nothing of its own.
 */
public interface ObservedValue {
}
