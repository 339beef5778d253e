package app.base;

import com.garnorio.maintenance.app.base.BaseApplication;

import staff.bluetooth.StaffBluetoothView;

public final class ApplicationBinder {
    /**
     * Replaces any view previously stored on the application.
     */
    public static void injectStaffBluetoothView(BaseApplication application, StaffBluetoothView staffBluetoothView) {
        application.staffBluetoothView = staffBluetoothView;
    }
}
