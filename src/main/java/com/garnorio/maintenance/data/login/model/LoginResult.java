/*
 * Lists the two login outcomes that a LoginResponse message can take.
 */
package com.garnorio.maintenance.data.login.model;

public enum LoginResult {
  CUSTOMER_LOGIN_SUCCESSFULLY, INCORRECT_USERNAME_PASSWORD
}
