/*
 * ReflectType for a primitive class such as int.class, created by AndroidEnv.wrapType; equality,
 * hash and text come from ReflectType over the stored class.
 */
package reflect.wrap;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;

import structure.PrimitiveTypeElement;

public final class PrimitiveClassType extends ReflectType implements PrimitiveTypeElement {


    public final Class reflectType;

    public PrimitiveClassType(Class cls) {
        super();
        Intrinsics.checkNotNullParameter(cls, "reflectType");
        this.reflectType = cls;
    }

    @Override
    public final Type getReflectType() {
        return this.reflectType;
    }
}
