package core;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

/**
 * Logging for the Bluetooth code, and the scanner's rule for which devices it reports.
 */
public class Log2 {

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    /** Only devices that advertise a name are reported; locks always do. */
    public static boolean shouldReport(BluetoothDevice device) {
        return device != null && device.getName() != null;
    }

    public static String describe(BluetoothDevice device) {
        return device.getName();
    }
}
