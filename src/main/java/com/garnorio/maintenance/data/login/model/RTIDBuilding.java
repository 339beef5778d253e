/*
 * Holds only a building id, the innermost level of the token refresh request.
 */
package com.garnorio.maintenance.data.login.model;

public class RTIDBuilding {
  private int id_building;

  public RTIDBuilding(int id_building) {
    this.id_building = id_building;
  }
}
