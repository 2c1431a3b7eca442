package util.order;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p2_2;

import java.util.Comparator;

public final class NaturalOrder implements Comparator {
    public static final NaturalOrder NATURAL = new NaturalOrder();

    public NaturalOrder(){}

    @Override
    public final int compare(Object a, Object b){
        Comparable first = (Comparable) a;
        Comparable second = (Comparable) b;
        p2_2.k("", first);
        p2_2.k("", second);
        return (first.compareTo(second));
    }

    @Override
    public final Comparator reversed(){
        return ReverseOrder.REVERSE;
    }
}
