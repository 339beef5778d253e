/*
 * Names one apartment building and lists its apartments; the list stays null if never set.
 */
package com.garnorio.maintenance.data.building.model;

import java.util.List;

public class AptBuildingApi {
  private String name;
  private List<AptFlatApi> apartments;

  public List<AptFlatApi> getApartments() {
    return apartments;
  }

  public String getName() {
    return name;
  }
}
