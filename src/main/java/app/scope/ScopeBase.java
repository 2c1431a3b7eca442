package app.scope;

/**
 * Root of the scope interfaces; declares nothing of its own.
 */
public interface ScopeBase {
}
