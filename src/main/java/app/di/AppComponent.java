/*
 * Declares the application-wide values the screen and job graphs pull in, plus the hook that fills
 * in the application object.
 */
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
 * Shared values read by ActivityComponentImpl and JobComponentImpl.
 */
public interface AppComponent {

    //Exposed to sub-graphs.
    Context getContext();
    /**
     * Unlike the getters, this writes into the given BaseApplication and returns nothing.
     */
    void injectApplication(BaseApplication baseApplication);

    DeviceSession getDeviceSession();
    MainThread getMainThread();

    DeviceLink getDeviceLink();
    StaffBluetoothView getStaffBluetoothView();
    Dispatcher getDispatcher();
    ReceptionPanelPreferences getReceptionPanelPreferences();
}
