package app.filter;

import load.ViewContext;

/**
 * Matcher that rejects every element; one shared instance serves all type parameters since R is
 * never used.
 */
public class NeverMatch<R> implements Matcher<R> {
    public static final NeverMatch<?> EMPTY = new NeverMatch<>();
    public static final MatcherFactory<?> FACTORY = new NeverMatchFactory<>();

    @SuppressWarnings({"Convert2Diamond", "unchecked"})
    public static <R> MatcherFactory<R> factory() {
        return (MatcherFactory<R>) FACTORY;
    }

    @Override
    public boolean matches(Object element, Target target) {
        return false;
    }

    public static class NeverMatchFactory<R> implements MatcherFactory<R> {
        @SuppressWarnings({"Convert2Diamond", "unchecked"})
        @Override
        public Matcher<R> create(ViewContext context, boolean negate) {
            return (Matcher<R>) EMPTY;
        }
    }
}
