/*
 * Abstract base for a Bluetooth LE lock client. create returns the BleLockConnection subclass,
 * which implements the command and scan methods. The base holds the state those methods share: the
 * current connection, action and scanner, two flags, and a concurrent map of lock records keyed by
 * id, kept by addDevice and removeDevice.
 */
package lock.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.bluetooth.BleScanner;
import app.bluetooth.ScanListener;
import bluetooth.AbstractBleConnection;
import bluetooth.BleDevice;
import core.DeviceRecord;
import core.LockAction;

/**
 * Runs lock commands over one connection at a time and scans for locks in between; results go
 * to the LockCallback.
 */
public abstract class BleGattClient implements BleDevice, ScanListener {
    public final BluetoothAdapter adapter;
    public final LockCallback callback;
    public final Context context;
    public AbstractBleConnection connection;
    public LockAction action;
    public BleScanner scanner;
    public boolean cleanRoom;
    public boolean notDisturb;
    /** Locks identified by the scanner and not yet expired, by id. */
    public final Map<String, DeviceRecord> devices = new ConcurrentHashMap<>();

    public BleGattClient(BluetoothAdapter adapter, LockCallback callback, Context context) {
        this.adapter = adapter;
        this.callback = callback;
        this.context = context;
    }

    /** Null when the device has no Bluetooth adapter. */
    public static BleGattClient create(Context context, LockCallback callback) {
        // getDefaultAdapter returns null on hardware without Bluetooth, which is why create can
        // return null.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter == null ? null : new BleLockConnection(adapter, callback, context);
    }

    public boolean isScanning() {
        // False before any scanner has been set, not only when a scan is stopped.
        return scanner != null && scanner.isScanning();
    }

    public boolean isEnabled() {
        // adapter is non-null when the client came from create, since create returns null
        // otherwise.
        return adapter.isEnabled();
    }

    public void addDevice(DeviceRecord record) {
        // A record whose id is already present replaces the older one.
        devices.put(record.getId(), record);
    }

    public void removeDevice(String id) {
        devices.remove(id);
    }

    public abstract void connectOpen(DeviceRecord record);
    public abstract void connectOpenWithAction(DeviceRecord record, int action);
    public abstract void requestOpenings(DeviceRecord record, int count, String token);
    public abstract void requestOpeningCount(DeviceRecord record);
    public abstract void requestBattery(DeviceRecord record);
    public abstract void programCard(DeviceRecord record);
    public abstract void programCardWithAction(DeviceRecord record, int action);
    public abstract void restart(DeviceRecord record);
    public abstract void sendConfigToken(DeviceRecord record, String data, String action);
    public abstract void requestVoltage(DeviceRecord record);
    public abstract void setHour(DeviceRecord record, long hour);
    public abstract void requestDebug(DeviceRecord record);
    public abstract void startScan();
    public abstract void stopScan();
    public abstract void disconnect();
}
