package platform;

import app.random.PlatformRandom;
import app.random.Random2;

/**
 * Platform defaults for any SDK level; subclasses pick better ones where the SDK has them.
 */
public class PlatformDefaults {
    public Random2 defaultRandom() {
        return new PlatformRandom();
    }
}
