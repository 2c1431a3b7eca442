/*
 * One-argument function giving the actual type arguments of a ParameterizedType as a list.
 * Example: Map<String, Integer> gives [String, Integer]; arguments of an enclosing owner type are
 * left out, as getActualTypeArguments returns only this level's.
 */
package reflect.wrap;

import kotlin.collections.ArraysKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import kotlin.jvm.internal.Lambda;

public final class TypeArgumentsMapper extends Lambda implements Function1 {
    public static final TypeArgumentsMapper INSTANCE = new TypeArgumentsMapper();

    public TypeArgumentsMapper(){
        super(1);
    }


    @Override
    public final Object invoke(Object type) {
        Intrinsics.checkNotNullParameter((ParameterizedType) type, "");
        Type[] actualTypeArguments = ((ParameterizedType) type).getActualTypeArguments();
        Intrinsics.checkNotNullExpressionValue(actualTypeArguments, "it.actualTypeArguments");
        return ArraysKt.toList(actualTypeArguments);
    }
}
