/*
 * Supplies the threading objects: createRequestBuilder builds a new DispatcherImpl and
 * createResponseParser a new MainThreadImpl on every call.
 */
package app.di2;

import threading.Dispatcher;
import threading.DispatcherImpl;
import threading.MainThread;
import threading.MainThreadImpl;

public class ApiModule {

    public ApiModule() {

    }

    public Dispatcher createRequestBuilder() {
        return new DispatcherImpl();
    }

    public MainThread createResponseParser() {
        return new MainThreadImpl();
    }


}
