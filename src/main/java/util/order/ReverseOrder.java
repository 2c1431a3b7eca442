package util.order;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p2_2;

import java.util.Comparator;

public final class ReverseOrder implements Comparator {
    public static final ReverseOrder REVERSE = new ReverseOrder();

    public ReverseOrder(){}

    @Override
    public final int compare(Object a, Object b){
        Comparable first = (Comparable) a;
        Comparable second = (Comparable) b;
        p2_2.k("", first);
        p2_2.k("", second);
        return (second.compareTo(first));
    }

    @Override
    public final Comparator reversed(){
        return NaturalOrder.NATURAL;
    }
}
