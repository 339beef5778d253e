/*
 * Request body wrapping a list of per-device battery readings. The constructor keeps the given
 * list reference rather than a copy.
 */
package com.garnorio.maintenance.data.battery.model;

import java.util.List;

public class BatteryLevelSend {

    private List<BatteryLevelSendItem> batteryLevels;

    /***************
     * Constructor *
     ***************/

    public BatteryLevelSend(List<BatteryLevelSendItem> batteryLevels) {
        this.batteryLevels = batteryLevels;
    }

}
