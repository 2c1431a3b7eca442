package descriptors;

/**
 * Where deserialized declarations come from. Declares nothing of its own.
 */
public interface ContainerSource {
}
