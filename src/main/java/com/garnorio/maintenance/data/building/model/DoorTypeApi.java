/*
 * Pairs an icon id with a name object for a door type; both fields are also public.
 */
package com.garnorio.maintenance.data.building.model;

public class DoorTypeApi {
  public int iconId;
  public DoorTypeNameApi name;

  public int getIconId() {
    return iconId;
  }

  public DoorTypeNameApi getName() {
    return name;
  }
}
