/*
 * Holds a success flag and the token string returned by the refresh call.
 */
package com.garnorio.maintenance.data.login.model;

public class RefreshTokenResponse {
  private boolean success;
  private String token;

  public String getToken() {
    return token;
  }

  public boolean isSuccess() {
    return success;
  }
}
