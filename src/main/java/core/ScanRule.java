package core;

import android.bluetooth.BluetoothDevice;

/**
 * The scanner's rule for which devices it reports.
 */
public class ScanRule {

    /** Only devices that advertise a name are reported; locks always do. */
    public static boolean shouldReport(BluetoothDevice device) {
        return device != null && device.getName() != null;
    }

    public static String describe(BluetoothDevice device) {
        return device.getName();
    }
}
