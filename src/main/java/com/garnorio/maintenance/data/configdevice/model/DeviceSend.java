/*
 * Request body for assigning a device, set once through the constructor with customer, building,
 * device serial number and room. There are no getters, so the values are read only reflectively.
 */
package com.garnorio.maintenance.data.configdevice.model;

public class DeviceSend {
  private int customerId;
  private int buildingId;
  private String deviceSerialNumber;
  private String room;

  public DeviceSend(int customerId, int buildingId, String deviceSerialNumber, String room) {
    this.customerId = customerId;
    this.buildingId = buildingId;
    this.deviceSerialNumber = deviceSerialNumber;
    this.room = room;
  }
}
