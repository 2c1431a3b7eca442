/*
 * Wraps one annotation instance and exposes its members as named arguments read through
 * reflection. Equality and hash follow the wrapped annotation, whose own equals compares member
 * values.
 */
package reflect.wrap;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.JvmClassMappingKt;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;

import names.SimpleName;

import app.scope.ScopeMarker;

import values.ArgumentFactory;

public final class AnnotationWrapper extends ReflectElement implements ScopeMarker {


    public final Annotation annotation;

    public AnnotationWrapper(Annotation annotation) {
        super();
        Intrinsics.checkNotNullParameter(annotation, "annotation");
        this.annotation = annotation;
    }

    /**
     * Calls each member method declared on the annotation type with no arguments and pairs the
     * result with the method's name through ArgumentFactory.create; the list is sized to the
     * member count, and its order follows getDeclaredMethods, which Java leaves unspecified.
     */
    public final ArrayList getArguments() {
        try {
            Annotation annotation = this.annotation;
            Method[] declaredMethods = JvmClassMappingKt.getJavaClass(JvmClassMappingKt.getAnnotationClass(annotation)).getDeclaredMethods();
            Intrinsics.checkNotNullExpressionValue(declaredMethods, "annotation.annotationClass.java.declaredMethods");
            ArrayList arrayList = new ArrayList(declaredMethods.length);
            for (Method method : declaredMethods) {
                Object invoke = method.invoke(annotation, new Object[0]);
                Intrinsics.checkNotNullExpressionValue(invoke, "method.invoke(annotation)");
                arrayList.add(ArgumentFactory.create(invoke, SimpleName.of(method.getName())));
            }
            return arrayList;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Two wrappers are equal when their annotations are equal, which matches hashCode below.
     */
    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof AnnotationWrapper)) {
            return false;
        }
        return Intrinsics.areEqual(this.annotation, (Annotation) (obj == null ? null : ((AnnotationWrapper) obj).annotation));
    }

    @Override
    public final int hashCode() {
        return this.annotation.hashCode();
    }

    @Override
    public final String toString() {
        return AnnotationWrapper.class.getName() + ": " + this.annotation;
    }

    // Rethrows checked exceptions from Method.invoke unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
