/*
 * Scope that also exposes its contents as an untyped ArrayList.
 */
package app.scope;

import java.util.ArrayList;

public interface ItemSource extends ScopeBase {
    ArrayList items();
}
