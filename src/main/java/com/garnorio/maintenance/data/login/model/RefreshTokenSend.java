/*
 * Refresh request body: a token plus the building id nested as data, then building, then
 * id_building.
 */
package com.garnorio.maintenance.data.login.model;

public class RefreshTokenSend {

  private String token;
  private RTBuilding data;

  public RefreshTokenSend(RTBuilding building, String token) {
    this.data = building;
    this.token = token;
  }
}
