/*
 * Holds a success flag and the image data that the image lookup returns as a string.
 */
package com.garnorio.maintenance.data.login.model;

public class ImageResponse {
  private boolean success;
  private String image;

  public String getImage() {
    return image;
  }

  public boolean isSuccess() {
    return success;
  }
}
