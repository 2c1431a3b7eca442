package reflect.wrap;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p2_2;

import java.lang.reflect.Type;

import structure.TypeElement;

public abstract class ReflectType implements TypeElement {
    public abstract Type getReflectType();

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof ReflectType) && p2_2.b(this.getReflectType(), ((ReflectType) obj).getReflectType());
    }

    @Override
    public final int hashCode() {
        return this.getReflectType().hashCode();
    }

    @Override
    public final String toString() {
        return getClass().getName() + ": " + this.getReflectType();
    }
}
