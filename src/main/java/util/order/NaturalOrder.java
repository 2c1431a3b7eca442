/*
 * Comparator in ascending Comparable order, paired with ReverseOrder: reversed returns that
 * singleton, whose own reversed returns NATURAL again.
 */
package util.order;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class NaturalOrder implements Comparator {
    public static final NaturalOrder NATURAL = new NaturalOrder();

    public NaturalOrder(){}

    @Override
    public final int compare(Object a, Object b){
        // Elements must be Comparable and non-null; compare(1, 2) returns 1.compareTo(2), a
        // negative value.
        Comparable first = (Comparable) a;
        Comparable second = (Comparable) b;
        Intrinsics.checkNotNullParameter(first, "");
        Intrinsics.checkNotNullParameter(second, "");
        return (first.compareTo(second));
    }

    @Override
    public final Comparator reversed(){
        return ReverseOrder.REVERSE;
    }
}
