/*
 * Base for tasks that hand themselves to a Dispatcher through dispatch, while execute forwards any
 * Runnable to the MainThread executor given at construction.
 */
package app.base;

import task.Dispatchable;
import threading.Dispatcher;
import threading.MainThread;

public abstract class BaseTaskRunner implements Dispatchable {
    public Dispatcher dispatcher;
    public MainThread executor;

    public BaseTaskRunner(Dispatcher dispatcher, MainThread executor) {
        this.dispatcher = dispatcher;
        this.executor = executor;
    }

    public void dispatch() {
        dispatcher.dispatch(this);
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
