/*
 * Groups the doors of one flat within a floor of the building structure.
 */
package com.garnorio.maintenance.data.building.model;

import java.util.List;

public class FlatApi {
  private List<DoorApi> doors;

  public List<DoorApi> getDoors() {
    return doors;
  }
}
