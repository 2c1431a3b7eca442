package app.scope;

/**
 * Marks the mutable scopes; declares nothing of its own.
 */
public interface MutableScopeBase extends ScopeBase {
}
