package app.types;

/**
 * Marker of one item of a typed list; declares nothing of its own.
 */
public interface Item {
}
