/*
 * Singleton comparator for the reverse of natural order, made by swapping the operands of
 * compareTo; reversed returns NaturalOrder.INSTANCE instead of building a wrapper.
 */
package util.ordering;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class ReverseNaturalOrder implements Comparator {
    public static final ReverseNaturalOrder INSTANCE = new ReverseNaturalOrder();

    public int compare(Comparable<Object> a, Comparable<Object> b) {
        Intrinsics.checkNotNullParameter(a, "a");
        Intrinsics.checkNotNullParameter(b, "b");
        // With the operands swapped, compare(1, 2) evaluates 2.compareTo(1), which is positive, so
        // 2 sorts before 1.
        return b.compareTo(a);
    }

    @Override
    public int compare(Object a, Object b) {
        return compare((Comparable) a, (Comparable) b);
    }

    @Override
    public final Comparator<Comparable<Object>> reversed() {
        return (Comparator<Comparable<Object>>) (Comparator) NaturalOrder.INSTANCE;
    }

    public ReverseNaturalOrder() {
    }
}
