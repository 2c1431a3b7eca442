package reflect.wrap;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p2_2;

import java.lang.reflect.Type;

import structure.PrimitiveTypeElement;

public final class PrimitiveClassType extends ReflectType implements PrimitiveTypeElement {


    public final Class reflectType;

    public PrimitiveClassType(Class cls) {
        super();
        p2_2.k("reflectType", cls);
        this.reflectType = cls;
    }

    @Override
    public final Type getReflectType() {
        return this.reflectType;
    }
}
