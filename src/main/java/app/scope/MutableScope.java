/*
 * Joins Scope and MutableScopeBase and adds no members of its own.
 */
package app.scope;

public interface MutableScope extends Scope, MutableScopeBase {
}
