/*
 * Builds Context-backed objects: createApiService returns a SharedReceptionPanelPreferences and
 * createSessionStore a DeviceSessionImpl. Both create a new instance per call, so sharing depends
 * on the caller keeping one.
 */
package app.di2;

import android.content.Context;

import app.reception.ReceptionPanelPreferences;
import app.reception.SharedReceptionPanelPreferences;
import session.DeviceSession;
import session.DeviceSessionImpl;

public class NetworkModule {

    public NetworkModule() {
    }

    public ReceptionPanelPreferences createApiService(Context context) {
        return new SharedReceptionPanelPreferences(context);
    }

    public DeviceSession createSessionStore(Context context) {
        return new DeviceSessionImpl(context);
    }


}
