/*
 * Empty marker over ScopeBase; Scope.substitute returns this type.
 */
package app.scope;

public interface ScopeMarker extends ScopeBase {
}
