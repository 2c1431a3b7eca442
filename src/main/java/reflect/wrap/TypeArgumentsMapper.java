package reflect.wrap;

import kotlin.collections.ArraysKt;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p2_2;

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
        p2_2.k("", (ParameterizedType) type);
        Type[] actualTypeArguments = ((ParameterizedType) type).getActualTypeArguments();
        p2_2.j("it.actualTypeArguments", actualTypeArguments);
        return ArraysKt.toList(actualTypeArguments);
    }
}
