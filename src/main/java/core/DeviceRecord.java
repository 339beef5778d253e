package core;

import android.bluetooth.BluetoothDevice;

import beacon.BeaconSighting;

/**
 * A lock as the link knows it: the Bluetooth device, the id it is looked up by (its address),
 * and the security level (2 = secured) of the request it travels with.
 */
public class DeviceRecord {
    public final int command;
    public final BluetoothDevice device;
    public final String id;
    public final String address;
    public final String name;
    public final int securityLevel;

    public DeviceRecord(int command, BluetoothDevice device, String id, String address, String name, int securityLevel) {
        this.command = command;
        this.device = device;
        this.id = id;
        this.address = address;
        this.name = name;
        this.securityLevel = securityLevel;
    }

    /** A scan hit, keyed by the device's Bluetooth address. */
    public DeviceRecord(BeaconSighting sighting, String name) {
        this(0, sighting.getDevice(), sighting.getDevice().getAddress(), sighting.getDevice().getAddress(), name, 0);
    }

    public String getId() {
        return id;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public BluetoothDevice getBluetoothDevice() {
        return device;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public int getSecurityLevel() {
        return securityLevel;
    }
}
