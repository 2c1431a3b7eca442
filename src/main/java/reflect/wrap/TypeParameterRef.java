package reflect.wrap;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p2_2;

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
        p2_2.k("typeVariable", typeVariable);
        this.typeVariable = typeVariable;
    }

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
        return p2_2.b(this.typeVariable, (TypeVariable) (obj == null ? null : ((TypeParameterRef) obj).typeVariable));
    }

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
        p2_2.k("fqName", fqName);
        return OwnerAnnotations.findAnnotation(this, fqName);
    }

    @Override
    public final void clear() {
    }

    @Override
    public final String toString() {
        return TypeParameterRef.class.getName() + ": " + this.typeVariable;
    }
}
