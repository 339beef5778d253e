package clock;

/**
 * The device clock.
 */
public class TimeProvider {

    private static final TimeProvider INSTANCE = new TimeProvider();

    public static TimeProvider getInstance() {
        return INSTANCE;
    }

    /** Current time in milliseconds since the epoch. */
    public long now() {
        return System.currentTimeMillis();
    }
}
