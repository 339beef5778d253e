/*
 * Runs a Dispatchable off the main thread; DispatcherImpl uses a thread pool.
 */
package threading;

import task.Dispatchable;

public interface Dispatcher {
    void dispatch(Dispatchable dispatchable);
}
