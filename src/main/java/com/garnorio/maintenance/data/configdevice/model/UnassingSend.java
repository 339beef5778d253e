/*
 * Request body for unassigning a device, naming customer, building and room but, unlike
 * DeviceSend, no serial number.
 */
package com.garnorio.maintenance.data.configdevice.model;

public class UnassingSend {
  private int customerId;
  private int buildingId;
  private String room;

  public UnassingSend(int customerId, int buildingId, String room) {
    this.customerId = customerId;
    this.buildingId = buildingId;
    this.room = room;
  }
}
