/*
 * Represents one apartment by id and name, together with the single door that belongs to it.
 */
package com.garnorio.maintenance.data.building.model;

public class AptFlatApi {
  private DoorApi door;
  private String name;
  private int id;

  public DoorApi getDoor() {
    return door;
  }

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }
}
