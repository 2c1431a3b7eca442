/*
 * Scope contract: read all values, substitute by qualified name, clear.
 */
package app.scope;

import names.QualifiedName;

import java.util.Collection;

public interface Scope extends ScopeBase {
    Collection getValues();

    ScopeMarker substitute(QualifiedName fqName);

    void clear();
}
