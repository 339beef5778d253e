/*
 * Supplies wall-clock milliseconds, elapsed realtime and nanosecond time through one interface.
 */
package app.system;

public interface TimeSource {
    long currentTimeMillis();

    long elapsedRealtime();

    long nanoTime();
}
