package model;

import battery.BatteryLevel;

/**
 * One battery reading of a device; the level is kept as the BatteryLevel ordinal.
 */
public class BatteryStatus {
    private final int deviceId;
    private final int batteryLevel;

    public BatteryStatus(int deviceId, int batteryLevel) {
        this.deviceId = deviceId;
        this.batteryLevel = batteryLevel;
    }

    public BatteryStatus(int deviceId, BatteryLevel level) {
        this(deviceId, level.ordinal());
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }
}
