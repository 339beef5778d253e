/*
 * Names one floor and lists its flats, the level between the building and its doors.
 */
package com.garnorio.maintenance.data.building.model;

import java.util.List;

public class FloorApi {
  private String name;
  private List<FlatApi> flats;

  public List<FlatApi> getFlats() {
    return flats;
  }

  public String getName() {
    return name;
  }
}
