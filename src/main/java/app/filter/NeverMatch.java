package app.filter;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.transition.TransitionFactory;

/**
 * Transition that never runs (transition always returns false); one shared instance serves all
 * type parameters since R is never used.
 */
public class NeverMatch<R> implements Transition<R> {
    public static final NeverMatch<?> EMPTY = new NeverMatch<>();
    public static final TransitionFactory<?> FACTORY = new NeverMatchFactory<>();

    @SuppressWarnings({"Convert2Diamond", "unchecked"})
    public static <R> TransitionFactory<R> factory() {
        return (TransitionFactory<R>) FACTORY;
    }

    @Override
    public boolean transition(Object element, ViewAdapter target) {
        return false;
    }

    public static class NeverMatchFactory<R> implements TransitionFactory<R> {
        @SuppressWarnings({"Convert2Diamond", "unchecked"})
        @Override
        public Transition<R> build(DataSource context, boolean negate) {
            return (Transition<R>) EMPTY;
        }
    }
}
