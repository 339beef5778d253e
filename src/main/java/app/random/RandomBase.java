package app.random;

import java.util.Random;

/**
 * A Random2 drawing its numbers from a java.util.Random that subclasses supply.
 */
public abstract class RandomBase extends Random2 {
    public abstract Random getRandom();

    @Override
    public int nextInt() {
        return getRandom().nextInt();
    }
}
