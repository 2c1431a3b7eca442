/*
 * Wraps one annotation member value with its name: an Annotation instance becomes a
 * NamedAnnotation, and anything else, arrays and null included, becomes a ValueArgument holding
 * the object unchanged.
 */
package values;

import java.lang.annotation.Annotation;

import names.SimpleName;
import reflect.wrap.NamedAnnotation;
import reflect.wrap.NamedReflectElement;

/**
 * Makes the named argument for one value of an annotation: a nested annotation or a plain value.
 */
public final class ArgumentFactory {
    private ArgumentFactory() {}

    public static NamedReflectElement create(Object value, SimpleName name) {
        if (value instanceof Annotation) {
            return new NamedAnnotation(name, (Annotation) value);
        }
        return new ValueArgument(name, value);
    }

    /** An argument holding its value as read. */
    public static final class ValueArgument extends NamedReflectElement {
        /**
         * The object as passed in; arrays are held by reference, not copied.
         */
        public final Object value;

        public ValueArgument(SimpleName name, Object value) {
            super(name);
            this.value = value;
        }
    }
}
