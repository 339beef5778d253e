package app.random;

import java.util.Random;

// One Random per thread.
public class RandomStorage extends ThreadLocal<Random> {
    @Override
    protected Random initialValue() {
        return new Random();
    }
}
