/*
 * Decodes the session's Base64 profile image away from the caller's thread. load stores the
 * listener and dispatches this runner. run then decodes the image and hands the bytes to the
 * listener through BaseTaskRunner's execute.
 */
package usecase;

import android.util.Base64;

import app.base.BaseTaskRunner;
import session.DeviceSession;
import threading.Dispatcher;
import threading.MainThread;

/**
 * Decodes the profile image the login stored in the session, off the main thread.
 */
public class AuthUseCaseImpl extends BaseTaskRunner implements AuthUseCase {

    public DeviceSession session;
    public DataListener listener;

    public AuthUseCaseImpl(Dispatcher dispatcher, MainThread mainThread, DeviceSession session) {
        super(dispatcher, mainThread);
        this.session = session;
    }

    @Override
    public void load(DataListener listener) {
        // The listener is a single field, so a second load before the first run finishes sends
        // both results to the newer listener.
        this.listener = listener;
        dispatch();
    }

    @Override
    public void run() {
        // The array is a final local so the lambda below can capture it.
        final byte[] image = Base64.decode(session.getImage(), Base64.DEFAULT);
        execute(() -> listener.onData(image));
    }
}
