/*
 * Wraps a type variable as an annotated owner and scope; equals and hashCode follow the
 * TypeVariable. Annotation queries go to OwnerAnnotations, which receives this object and reaches
 * the annotations through getAnnotatedElement.
 */
package reflect.wrap;

import kotlin.jvm.internal.Intrinsics;

import app.util.OwnerAnnotations;

import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.TypeVariable;
import java.util.Collection;

import names.QualifiedName;

import app.scope.Scope;
import app.scope.ScopeMarker;

public final class TypeParameterRef extends ReflectElement implements AnnotatedOwner, Scope {


    public final TypeVariable typeVariable;

    public TypeParameterRef(TypeVariable typeVariable) {
        super();
        Intrinsics.checkNotNullParameter(typeVariable, "typeVariable");
        this.typeVariable = typeVariable;
    }

    /**
     * Returns the variable itself when it also implements AnnotatedElement, and null otherwise.
     */
    @Override
    public final AnnotatedElement getAnnotatedElement() {
        TypeVariable typeVariable = this.typeVariable;
        return (AnnotatedElement) (!(typeVariable instanceof AnnotatedElement) ? null : typeVariable);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof TypeParameterRef)) {
            return false;
        }
        return Intrinsics.areEqual(this.typeVariable, (TypeVariable) (obj == null ? null : ((TypeParameterRef) obj).typeVariable));
    }

    /**
     * Collects annotations through OwnerAnnotations with this object as owner.
     */
    @Override
    public final Collection getValues() {
        return (Collection) OwnerAnnotations.getAnnotations(this);
    }

    @Override
    public final int hashCode() {
        return this.typeVariable.hashCode();
    }

    @Override
    public final ScopeMarker substitute(QualifiedName fqName) {
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        return OwnerAnnotations.findAnnotation(this, fqName);
    }

    /**
     * Nothing to reset.
     */
    @Override
    public final void clear() {
    }

    @Override
    public final String toString() {
        return TypeParameterRef.class.getName() + ": " + this.typeVariable;
    }
}
