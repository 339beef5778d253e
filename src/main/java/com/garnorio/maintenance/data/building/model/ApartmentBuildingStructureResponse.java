/*
 * Wraps a success flag and the list of apartment buildings, each listing its apartments and their
 * doors.
 */
package com.garnorio.maintenance.data.building.model;

import java.util.List;

public class ApartmentBuildingStructureResponse {
  private boolean success;
  private List<AptBuildingApi> buildings;

  public List<AptBuildingApi> getBuildings() {
    return buildings;
  }

  public boolean isSuccess() {
    return success;
  }
}
