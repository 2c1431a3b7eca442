package reflect.wrap;

import collections.ArrayConversions;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p2_2;

import functions.SingleArgFunction;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import lambdas.BaseLambda;

public final class TypeArgumentsMapper extends BaseLambda implements SingleArgFunction {
    public static final TypeArgumentsMapper INSTANCE = new TypeArgumentsMapper();

    public TypeArgumentsMapper(){
        super(1);
    }


    @Override
    public final Object call(Object type) {
        p2_2.k("", (ParameterizedType) type);
        Type[] actualTypeArguments = ((ParameterizedType) type).getActualTypeArguments();
        p2_2.j("it.actualTypeArguments", actualTypeArguments);
        return ArrayConversions.toList(actualTypeArguments);
    }
}
