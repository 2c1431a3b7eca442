package sources;

import descriptors.ContainerSource;

/**
 * The source of a package's deserialized declarations.
 */
public interface ProtoSource extends ContainerSource {
}
