package util.ordering;

import util.lang.Checks;

import java.util.Comparator;

/**
 * Shared stateless comparator; INSTANCE can be reused.
 */
public final class NaturalOrder implements Comparator {
    public static final NaturalOrder INSTANCE = new NaturalOrder();

    public int compare(Comparable<Object> a, Comparable<Object> b) {
        // Null arguments are rejected instead of being ordered.
        Checks.checkNotNullParameter(a, "a");
        Checks.checkNotNullParameter(b, "b");
        return a.compareTo(b);
    }

    @Override
    public int compare(Object a, Object b) {
        return compare((Comparable) a, (Comparable) b);
    }

    @Override
    public final Comparator<Comparable<Object>> reversed() {
        // Returns the shared reverse singleton instead of wrapping this one.
        return (Comparator<Comparable<Object>>) (Comparator) ReverseNaturalOrder.INSTANCE;
    }

    public NaturalOrder() {
    }
}
