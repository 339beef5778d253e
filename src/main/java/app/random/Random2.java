/*
 * Abstract int source whose shared default comes from RandomHolder when the class loads. Default
 * holds no state of its own and sends every nextInt to that shared instance, so any number of
 * Default copies give the same stream.
 */
package app.random;

import platform.RandomHolder;

import java.io.Serializable;

public abstract class Random2 {

    public abstract int nextInt();

    public static final Default Default = new Default();

    public static final Random2 defaultInstance = RandomHolder.implementations.defaultRandom();

    public static final Random2 getDefault() {
        return defaultInstance;
    }

    // Delegates every call to the platform's default instance
    public static final class Default extends Random2 implements Serializable {
        @Override
        public int nextInt() {
            return Random2.getDefault().nextInt();
        }
    }

}
