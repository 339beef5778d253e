/*
 * Records one opening entry locally: device id, a numeric type, a long timestamp, and card uid and
 * tracker strings. Strings default to empty and numbers to 0. An id of 0 marks an unsaved object,
 * whose id the database fills in on put.
 */
package com.garnorio.maintenance.data.objectbox;

import io.objectbox.annotation.Entity;

@Entity
public class OpeningBox {
  public long id = 0;
  private int idDevice = 0;
  private int type = 0;
  private long timeStamp = 0;
  private String uidCard = "";
  private String tracker = "";

  public OpeningBox() {
  }

  /**
   * The parameters take type before idDevice, the reverse of the field order. Both are int, so
   * swapping them at a call site still compiles.
   */
  public OpeningBox(int type, int idDevice, long timeStamp, String uidCard, String tracker) {
    this.type = type;
    this.idDevice = idDevice;
    this.timeStamp = timeStamp;
    this.uidCard = uidCard;
    this.tracker = tracker;
  }

  public int getIdDevice() {
    return idDevice;
  }

  public long getTimeStamp() {
    return timeStamp;
  }

  public String getTracker() {
    return tracker;
  }

  public int getType() {
    return type;
  }

  public String getUidCard() {
    return uidCard;
  }
}
