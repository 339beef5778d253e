package app.random;

import java.util.Random;

public final class PlatformRandom extends RandomBase {

    public final RandomStorage storage = new RandomStorage();

    @Override
    public Random getRandom() {
        Object serialPersDataWrapper = storage.get();
        // Throws ClassCastException if the storage holds something other than a Random.
        Random wrapper = (Random) serialPersDataWrapper;
        return wrapper;
    }
}
