/*
 * Annotation argument element that pairs a SimpleName, held by NamedReflectElement, with a nested
 * annotation value.
 */
package reflect.wrap;

import java.lang.annotation.Annotation;

import names.SimpleName;

import structure.AnnotationArgumentElement;

public final class NamedAnnotation extends NamedReflectElement implements AnnotationArgumentElement {


    public final Annotation annotation;

    public NamedAnnotation(SimpleName name, Annotation annotation) {
        super(name);
        this.annotation = annotation;
    }


}
