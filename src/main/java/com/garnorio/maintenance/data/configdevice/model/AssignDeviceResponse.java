/*
 * Reports whether a device assignment succeeded; the flag is also a public field.
 */
package com.garnorio.maintenance.data.configdevice.model;

public class AssignDeviceResponse {
  public boolean success;

  public boolean isSuccess() {
    return success;
  }
}
