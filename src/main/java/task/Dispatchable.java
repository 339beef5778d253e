package task;

/**
 * A task a Dispatcher runs off the main thread.
 */
public interface Dispatchable extends Runnable {
}
