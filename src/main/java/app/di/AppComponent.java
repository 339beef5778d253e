package app.di;

import android.content.Context;

import com.garnorio.maintenance.app.base.BaseApplication;

import staff.bluetooth.StaffBluetoothView;
import threading.Dispatcher;
import threading.MainThread;
import bluetooth.link.DeviceLink;
import app.reception.ReceptionPanelPreferences;
import session.DeviceSession;

/**
 * Shared values read by ActivityComponentImpl and JobComponentImpl. Each getter's return type, not
 * its name, says what it yields.
 */
public interface AppComponent {

    //Exposed to sub-graphs.
    Context getContext();
    void injectApplication(BaseApplication baseApplication);

    DeviceSession getApiService();
    MainThread getStorage();

    DeviceLink getCache();
    StaffBluetoothView getSettings();
    Dispatcher getNetwork();
    ReceptionPanelPreferences getAnalytics();
}
