package api24;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import app.random.RandomBase;

// Draws from the thread's ThreadLocalRandom (API 24 and later).
public class Api24Random extends RandomBase {
    @Override
    public Random getRandom() {
        return ThreadLocalRandom.current();
    }
}
