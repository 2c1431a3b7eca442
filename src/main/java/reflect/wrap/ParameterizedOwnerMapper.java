/*
 * One-argument function that turns a ParameterizedType into its owner when that owner is itself
 * parameterized, and into null otherwise. Example: Outer<String>.Inner<Integer> gives
 * Outer<String>, while Map.Entry<K, V> has the raw Map class as owner and so gives null.
 */
package reflect.wrap;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import kotlin.jvm.internal.Lambda;

public final class ParameterizedOwnerMapper extends Lambda implements Function1 {
    public static final ParameterizedOwnerMapper INSTANCE = new ParameterizedOwnerMapper();

    public ParameterizedOwnerMapper(){
        super(1);
    }


    @Override
    public final Object invoke(Object type) {
        Intrinsics.checkNotNullParameter((ParameterizedType) type, "");
        Type ownerType = ((ParameterizedType) type).getOwnerType();
        return (ParameterizedType) (!(ownerType instanceof ParameterizedType) ? null : ownerType);
    }
}
