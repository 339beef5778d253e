/*
 * Holds a success flag, a timezone string and the building as a list of floors, where each floor
 * lists flats and each flat lists doors.
 */
package com.garnorio.maintenance.data.building.model;

import java.util.List;

public class BuildingStructureResponse {
  private boolean success;
  private String timezone;
  private List<FloorApi> building;

  public List<FloorApi> getBuilding() {
    return building;
  }

  public String getTimeZone() {
    return timezone;
  }

  public boolean isSuccess() {
    return success;
  }
}
