package com.garnorio.maintenance.data.building.model;

/**
 * An action's text in Spanish and English.
 */
public class TextActionLangApi {
  private String es;
  private String en;

  public String getEs() {
    return es;
  }

  public String getEn() {
    return en;
  }
}
