/*
 * Stores one battery level per device as a local database entity. An id of 0 marks an object not
 * yet saved; the database assigns the real id on put.
 */
package com.garnorio.maintenance.data.objectbox;

import io.objectbox.annotation.Entity;

@Entity
public class BatteryBox {
  public long id = 0;
  private int deviceId;
  private int batteryLevel;

  public BatteryBox() {
  }

  public BatteryBox(int deviceId, int batteryLevel) {
    this.deviceId = deviceId;
    this.batteryLevel = batteryLevel;
  }

  public int getBatteryLevel() {
    return batteryLevel;
  }

  public int getDeviceId() {
    return deviceId;
  }
}
