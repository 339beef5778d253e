/*
 * Describes a customer with ids for the customer, the client user and an image. It also holds an
 * email, a name and a Role carrying the maintenance-app flag.
 */
package com.garnorio.maintenance.data.login.model;

public class Customer {
  private int id_customer;
  private String email;
  private String name;
  private int userClientId;
  private int id_image;
  private Role role;

  public String getEmail() {
    return email;
  }

  public int getId_customer() {
    return id_customer;
  }

  public int getId_image() {
    return id_image;
  }

  public String getName() {
    return name;
  }

  public Role getRole() {
    return role;
  }

  public int getUserClientId() {
    return userClientId;
  }
}
