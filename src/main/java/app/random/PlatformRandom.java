/*
 * Supplies each thread with its own java.util.Random, created on that thread's first getRandom
 * call.
 */
package app.random;

import java.util.Random;

public final class PlatformRandom extends RandomBase {

    public final ThreadLocal<Random> storage = ThreadLocal.withInitial(Random::new);

    @Override
    public Random getRandom() {
        return storage.get();
    }
}
