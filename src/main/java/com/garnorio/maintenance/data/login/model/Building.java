/*
 * Describes one building of a customer: its id, name and logo image id, plus two time strings kept
 * exactly as received and not parsed.
 */
package com.garnorio.maintenance.data.login.model;

public class Building {
  private int id_building;
  private String name;
  private String timeIn;
  private String timeOut;
  private int id_logo;

  public int getId_building() {
    return id_building;
  }

  public int getId_logo() {
    return id_logo;
  }

  public String getName() {
    return name;
  }

  public String getTimeIn() {
    return timeIn;
  }

  public String getTimeOut() {
    return timeOut;
  }
}
