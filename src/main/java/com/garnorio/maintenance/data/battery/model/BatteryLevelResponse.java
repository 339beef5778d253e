/*
 * Battery upload response. No code here sets success, so it reads false unless the response parser
 * fills it.
 */
package com.garnorio.maintenance.data.battery.model;

public class BatteryLevelResponse {

    private boolean success;

    /******************
     * Public Methods *
     ******************/

    public boolean isSuccess() {
        return success;
    }

}
