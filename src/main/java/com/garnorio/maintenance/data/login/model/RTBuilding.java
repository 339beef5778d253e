/*
 * Wraps an RTIDBuilding under the name building, forming one nesting level of the refresh request.
 */
package com.garnorio.maintenance.data.login.model;

public class RTBuilding {
  private RTIDBuilding building;

  public RTBuilding(RTIDBuilding building) {
    this.building = building;
  }
}
