/*
 * Base for type wrappers whose equals, hashCode and toString all derive from getReflectType. Since
 * equals checks only for ReflectType, wrappers of different subclasses around equal types compare
 * equal.
 */
package reflect.wrap;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;

import structure.TypeElement;

public abstract class ReflectType implements TypeElement {
    public abstract Type getReflectType();

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof ReflectType) && Intrinsics.areEqual(this.getReflectType(), ((ReflectType) obj).getReflectType());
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
