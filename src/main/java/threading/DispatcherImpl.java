package threading;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import task.Dispatchable;

/**
 * Runs each dispatched task on a pooled background thread.
 */
public class DispatcherImpl implements Dispatcher {
    private final ExecutorService executorService = Executors.newCachedThreadPool();

    @Override
    public void dispatch(Dispatchable dispatchable) {
        executorService.execute(dispatchable);
    }
}
