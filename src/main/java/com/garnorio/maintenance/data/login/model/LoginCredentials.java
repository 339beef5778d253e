package com.garnorio.maintenance.data.login.model;

/**
 * Body of the login (PUT app/login), also sent for the re-login on a 401.
 */
public class LoginCredentials {
  private String email;
  private String password;

  public LoginCredentials(String email, String password) {
    this.email = email;
    this.password = password;
  }
}
