/*
 * One device's battery reading within a battery upload. Both values are stored exactly as passed,
 * with no range check.
 */
package com.garnorio.maintenance.data.battery.model;

public class BatteryLevelSendItem {

    private int deviceId;
    private int batteryLevel;

    /***************
     * Constructor *
     ***************/

    public BatteryLevelSendItem(int deviceId, int batteryLevel) {
        this.deviceId = deviceId;
        this.batteryLevel = batteryLevel;
    }

}
