/*
 * Carries an error string and a room string from a failed call.
 */
package com.garnorio.maintenance.data.configdevice.model;

public class APIError {
  private String error;
  private String roomWithThisDevice;

  /**
   * Starts the room as an empty string, so the getter yields "" rather than null when nothing
   * overwrites it.
   */
  public APIError() {
    this.roomWithThisDevice = "";
  }

  public String getError() {
    return error;
  }

  public String getRoomWithThisDevice() {
    return roomWithThisDevice;
  }

}
