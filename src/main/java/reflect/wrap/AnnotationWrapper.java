package reflect.wrap;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p2_2;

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
        p2_2.k("annotation", annotation);
        this.annotation = annotation;
    }

    public final ArrayList getArguments() {
        try {
            Annotation annotation = this.annotation;
            Method[] declaredMethods = JvmClassMappingKt.getJavaClass(JvmClassMappingKt.getAnnotationClass(annotation)).getDeclaredMethods();
            p2_2.j("annotation.annotationClass.java.declaredMethods", declaredMethods);
            ArrayList arrayList = new ArrayList(declaredMethods.length);
            for (Method method : declaredMethods) {
                Object invoke = method.invoke(annotation, new Object[0]);
                p2_2.j("method.invoke(annotation)", invoke);
                arrayList.add(ArgumentFactory.create(invoke, SimpleName.of(method.getName())));
            }
            return arrayList;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof AnnotationWrapper)) {
            return false;
        }
        return p2_2.b(this.annotation, (Annotation) (obj == null ? null : ((AnnotationWrapper) obj).annotation));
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
