/*
 * Holds one action attached to a door: its type string, door action code, id, deleted flag and
 * text object. It exposes only getters, so unset fields keep Java defaults.
 */
package com.garnorio.maintenance.data.building.model;

public class ActionApi {
  private String actionType;
  private int doorAction;
  private int id;
  private boolean deleted;
  private TextActionLangApi text;

  public String getActionType() {
    return actionType;
  }

  public int getDoorAction() {
    return doorAction;
  }

  public int getId() {
    return id;
  }

  public TextActionLangApi getText() {
    return text;
  }

  public boolean isDeleted() {
    return deleted;
  }
}
