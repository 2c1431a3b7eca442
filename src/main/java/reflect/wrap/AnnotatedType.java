/*
 * Describes one typed slot that may carry a name and a vararg flag, together with its annotations,
 * and acts as a Scope whose annotation queries go to AnnotationArrays over the stored array.
 * reflectAnnotations must be non-null, while type and argumentName may be null.
 */
package reflect.wrap;

import kotlin.jvm.internal.Intrinsics;

import app.util.AnnotationArrays;

import java.lang.annotation.Annotation;
import java.util.Collection;

import names.QualifiedName;
import names.SimpleName;

import app.scope.Scope;
import app.scope.ScopeMarker;

public final class AnnotatedType extends ReflectElement implements Scope {


    public final ReflectType type;

    public final Annotation[] reflectAnnotations;

    public final String argumentName;

    public final boolean vararg;

    public AnnotatedType(ReflectType reflectType, Annotation[] reflectAnnotations, String argumentName, boolean vararg) {
        super();
        Intrinsics.checkNotNullParameter(reflectAnnotations, "reflectAnnotations");
        this.type = reflectType;
        this.reflectAnnotations = reflectAnnotations;
        this.argumentName = argumentName;
        this.vararg = vararg;
    }


    @Override
    public final Collection getValues() {
        return AnnotationArrays.getAnnotations(this.reflectAnnotations);
    }

    @Override
    public final ScopeMarker substitute(QualifiedName fqName) {
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        // Looks the name up only in the stored annotation array.
        return AnnotationArrays.findAnnotation(this.reflectAnnotations, fqName);
    }

    /**
     * Nothing to reset, since every field is final.
     */
    @Override
    public final void clear() {
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(AnnotatedType.class.getName());
        sb.append(": ");
        // Example: vararg true with argumentName "xs" gives the class name, ": vararg ", the
        // parsed name, ": " and the type; a null argumentName appends "null".
        sb.append(this.vararg ? "vararg " : "");
        String str = this.argumentName;
        sb.append(str != null ? SimpleName.parse(str) : null);
        sb.append(": ");
        sb.append(this.type);
        return sb.toString();
    }
}
