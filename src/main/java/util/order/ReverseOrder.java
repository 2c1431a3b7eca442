/*
 * Comparator in descending Comparable order, the counterpart of NaturalOrder.
 */
package util.order;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class ReverseOrder implements Comparator {
    public static final ReverseOrder REVERSE = new ReverseOrder();

    public ReverseOrder(){}

    @Override
    public final int compare(Object a, Object b){
        Comparable first = (Comparable) a;
        Comparable second = (Comparable) b;
        Intrinsics.checkNotNullParameter(first, "");
        Intrinsics.checkNotNullParameter(second, "");
        // Swapped operands give the reverse: compare(1, 2) returns 2.compareTo(1), a positive
        // value, and null arguments fail the checks above.
        return (second.compareTo(first));
    }

    @Override
    public final Comparator reversed(){
        return NaturalOrder.NATURAL;
    }
}
