/*
 * Describes the device on a door: numeric id, type string, serial number, and two integer version
 * numbers named for security and keys. Values are only read through getters.
 */
package com.garnorio.maintenance.data.building.model;

public class DeviceApi {
  private int id;
  private String deviceType;
  private int securityVersion;
  private int keyVersion;
  private String serialNumber;

  public String getDeviceType() {
    return deviceType;
  }

  public int getId() {
    return id;
  }

  public int getKeyVersion() {
    return keyVersion;
  }

  public int getSecurityVersion() {
    return securityVersion;
  }

  public String getSerialNumber() {
    return serialNumber;
  }
}
