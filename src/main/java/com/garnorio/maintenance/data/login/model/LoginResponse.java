/*
 * Holds the login outcome: a success flag, a token string, and a LoginResult value describing the
 * result.
 */
package com.garnorio.maintenance.data.login.model;

public class LoginResponse {

  private boolean success;
  private String token;
  private LoginResult message;

  public LoginResult getMessage() {
    return message;
  }

  public String getToken() {
    return token;
  }

  public boolean isSuccess() {
    return success;
  }
}
