package com.garnorio.maintenance.data.building.model;

import java.util.List;

/**
 * Models a door by id, type, name and description, with the actions it supports and the device
 * fitted to it. relatedDoors holds further DoorApi objects, so the structure can nest to any
 * depth. Code that walks related doors recursively descends through these nested objects.
 */
public class DoorApi {
  private int id;
  private DoorTypeApi doorType;
  private String name;
  private String description;
  private List<ActionApi> actions;
  private DeviceApi device;
  private List<DoorApi> relatedDoors;

  public List<ActionApi> getActions() {
    return actions;
  }

  public String getDescription() {
    return description;
  }

  public DeviceApi getDevice() {
    return device;
  }

  public DoorTypeApi getDoorType() {
    return doorType;
  }

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public List<DoorApi> getRelatedDoors() {
    return relatedDoors;
  }
}
