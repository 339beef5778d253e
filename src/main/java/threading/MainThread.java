/*
 * Runs a Runnable on the main thread; MainThreadImpl posts it to the main looper.
 */
package threading;

public interface MainThread {
    void execute(Runnable runnable);
}
