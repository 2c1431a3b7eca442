package app.scope;

import app.substitution.TypeSubstitution;

import java.util.Collection;

public interface Scope extends ScopeBase {
    Collection values();

    /**
     * Returns ScopeMarker, so the result need not offer values or clear.
     */
    ScopeMarker substitute(TypeSubstitution substitution);

    void clear();
}
