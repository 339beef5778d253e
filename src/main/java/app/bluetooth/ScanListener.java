package app.bluetooth;

import beacon.DeviceRecord;

/**
 * Called on a new background thread for each reported device, not on the main thread.
 */
public interface ScanListener {
    void onResult(DeviceRecord deviceRecord);
}
