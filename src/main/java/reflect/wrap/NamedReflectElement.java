/*
 * Base class for argument elements, storing the SimpleName given at construction in a final field.
 */
package reflect.wrap;

import names.SimpleName;

import structure.ArgumentElement;

public abstract class NamedReflectElement implements ArgumentElement {


    public final SimpleName name;

    public NamedReflectElement(SimpleName name) {
        this.name = name;
    }

}
