package resolvers;

/**
 * Resolves the indexes of a class file's string table to names. Declares nothing of its own.
 */
public interface NameResolver {
}
