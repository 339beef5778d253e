/*
 * Singleton comparator that orders Comparable values by their own compareTo; NaturalOrder and
 * ReverseNaturalOrder return each other's instance from reversed.
 */
package util.ordering;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class NaturalOrder implements Comparator {
    public static final NaturalOrder INSTANCE = new NaturalOrder();

    public int compare(Comparable<Object> a, Comparable<Object> b) {
        // Null arguments are rejected by the Kotlin checks before compareTo runs.
        Intrinsics.checkNotNullParameter(a, "a");
        Intrinsics.checkNotNullParameter(b, "b");
        return a.compareTo(b);
    }

    @Override
    public int compare(Object a, Object b) {
        // Both casts are unchecked here, so an argument that is not Comparable throws
        // ClassCastException.
        return compare((Comparable) a, (Comparable) b);
    }

    @Override
    public final Comparator<Comparable<Object>> reversed() {
        return (Comparator<Comparable<Object>>) (Comparator) ReverseNaturalOrder.INSTANCE;
    }

    public NaturalOrder() {
    }
}
