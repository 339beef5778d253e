package beacon;

import android.bluetooth.BluetoothDevice;

/**
 * One advertisement seen by the scanner, with the iBeacon major and minor ("" when absent).
 */
public class BeaconSighting {
    public final BluetoothDevice device;
    public final String major;
    public final String minor;

    public BeaconSighting(BluetoothDevice device, String major, String minor) {
        this.device = device;
        this.major = major;
        this.minor = minor;
    }

    public BluetoothDevice getDevice() {
        return device;
    }
}
