package reflect.wrap;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p2_2;

import functions.SingleArgFunction;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import lambdas.BaseLambda;

public final class ParameterizedOwnerMapper extends BaseLambda implements SingleArgFunction {
    public static final ParameterizedOwnerMapper INSTANCE = new ParameterizedOwnerMapper();

    public ParameterizedOwnerMapper(){
        super(1);
    }


    @Override
    public final Object call(Object type) {
        p2_2.k("", (ParameterizedType) type);
        Type ownerType = ((ParameterizedType) type).getOwnerType();
        return (ParameterizedType) (!(ownerType instanceof ParameterizedType) ? null : ownerType);
    }
}
