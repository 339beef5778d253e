/*
 * Wraps a success flag and the buildings returned by the customer building lookup.
 */
package com.garnorio.maintenance.data.login.model;

import java.util.List;

public class BuildingResponse {
  private boolean success;
  private List<Building> buildings;

  public List<Building> getBuildings() {
    return buildings;
  }

  public boolean isSuccess() {
    return success;
  }
}
