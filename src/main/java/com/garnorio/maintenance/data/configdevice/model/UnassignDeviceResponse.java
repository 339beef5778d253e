/*
 * Reports whether removing a device from a room succeeded.
 */
package com.garnorio.maintenance.data.configdevice.model;

public class UnassignDeviceResponse {
  private boolean success;

  public boolean isSuccess() {
    return success;
  }
}
