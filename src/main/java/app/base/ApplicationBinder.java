package app.base;

import com.garnorio.maintenance.app.base.BaseApplication;

import staff.bluetooth.StaffBluetoothView;

public final class ApplicationBinder {
    /**
     * Replaces any component previously stored on the application.
     */
    public static void setAppComponent(BaseApplication application, StaffBluetoothView component) {
        application.staffBluetoothView = component;
    }
}
