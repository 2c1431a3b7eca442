/*
 * Turns an array of reflected annotations into AnnotationWrapper objects, either all of them in
 * order or only the first whose annotation type has the given canonical name.
 */
package app.util;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import names.QualifiedName;
import reflect.wrap.AnnotationWrapper;

/**
 * Wraps reflected annotations and finds one by its class's qualified name.
 */
public final class AnnotationArrays {
    private AnnotationArrays() {}

    public static List<AnnotationWrapper> getAnnotations(Annotation[] annotations) {
        List<AnnotationWrapper> result = new ArrayList<>(annotations.length);
        for (Annotation annotation : annotations) {
            result.add(new AnnotationWrapper(annotation));
        }
        return result;
    }

    public static AnnotationWrapper findAnnotation(Annotation[] annotations, QualifiedName fqName) {
        for (Annotation annotation : annotations) {
            // Canonical names separate nested types with dots, so a nested annotation must be
            // asked for as Outer.Inner, not Outer$Inner. When no annotation matches, the result is
            // null.
            if (fqName.name.equals(annotation.annotationType().getCanonicalName())) {
                return new AnnotationWrapper(annotation);
            }
        }
        return null;
    }
}
