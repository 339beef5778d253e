/*
 * Receives each device record that a scanner decides to report.
 */
package app.bluetooth;

import core.DeviceRecord;

public interface ScanListener {
    void onResult(DeviceRecord deviceRecord);
}
