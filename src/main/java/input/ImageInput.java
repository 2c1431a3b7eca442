package input;

/**
 * An image handed to a detector; declares nothing of its own.
 */
public interface ImageInput {
}
