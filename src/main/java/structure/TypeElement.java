package structure;

/**
 * Marker of the reflected structure elements; declares nothing of its own.
 */
public interface TypeElement extends StructureElement {
}
