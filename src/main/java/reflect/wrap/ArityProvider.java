/*
 * Structure element that reports an integer arity.
 */
package reflect.wrap;

import structure.StructureElement;

public interface ArityProvider extends StructureElement {
    abstract int getArity();
}
