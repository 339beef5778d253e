package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import beacon.BeaconSighting;
import core.DeviceRecord;
import core.ScanRule;

public abstract class BaseScanner {
    public boolean scanning;
    public ScanListener listener;
    public Context context;
    public BluetoothAdapter adapter;

    /**
     * Stays 0 until the first scan starts, then holds epoch milliseconds.
     */
    public long lastScanTime;

    public BaseScanner(ScanListener listener, Context context, BluetoothAdapter adapter) {
        scanning = false;
        this.listener = listener;
        this.context = context;
        this.adapter = adapter;
        lastScanTime = 0;
    }

    /**
     * Starts a periodic scan that runs until it is stopped.
     * @return true if the method can execute, false otherwise
     */
    public abstract boolean startScan();

    /**
     * Stops scanning.
     */
    public abstract void stopScan();

    /**
     * Performs data cleaning after the scanner was used.
     */
    public abstract void close();

    /**
     * Checks whether a bluetooth LE adapter is enabled and available.
     * @return true if enabled & available, false otherwise
     */
    public boolean isAdapterEnabled() {
        // A null adapter counts as disabled.
        return adapter != null && adapter.isEnabled();
    }

    public boolean isScanning() {
        return scanning;
    }

    /**
     * Reports a new found device to the corresponding client which
     * asked for scanning. Each implementation is in charge of
     * calling this method.
     */
    public void reportDevice(BeaconSighting s) {
        // Each report gets its own thread, so listener calls can overlap and arrive in any order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Devices that ScanRule.shouldReport rejects never reach the listener.
                if (ScanRule.shouldReport(s.getDevice())) {
                    String name = ScanRule.describe(s.getDevice());
                    listener.onResult(new DeviceRecord(s, name));
                }
            }
        }).start();
    }
}
