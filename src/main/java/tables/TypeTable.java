package tables;

/**
 * The types a class file's metadata refers to by index. Declares nothing of its own.
 */
public interface TypeTable {
}
