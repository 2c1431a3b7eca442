/*
 * Reads the annotations declared directly on the Java element an AnnotatedOwner exposes and hands
 * them to AnnotationArrays to wrap or search. Both methods give the empty result when the owner
 * has no element.
 */
package app.util;

import java.lang.reflect.AnnotatedElement;
import java.util.Collections;
import java.util.List;

import names.QualifiedName;
import reflect.wrap.AnnotatedOwner;
import reflect.wrap.AnnotationWrapper;

/**
 * AnnotationArrays over the element an AnnotatedOwner names; an owner without one has no annotations.
 */
public final class OwnerAnnotations {
    private OwnerAnnotations() {}

    public static List<AnnotationWrapper> getAnnotations(AnnotatedOwner owner) {
        AnnotatedElement element = owner.getAnnotatedElement();
        return element == null ? Collections.emptyList() : AnnotationArrays.getAnnotations(element.getDeclaredAnnotations());
    }

    public static AnnotationWrapper findAnnotation(AnnotatedOwner owner, QualifiedName fqName) {
        AnnotatedElement element = owner.getAnnotatedElement();
        // A null result means either that there is no element or that nothing matched; the caller
        // cannot tell the two apart.
        return element == null ? null : AnnotationArrays.findAnnotation(element.getDeclaredAnnotations(), fqName);
    }
}
