/*
 * Wraps a single Customer object and exposes it through one getter.
 */
package com.garnorio.maintenance.data.login.model;

public class Client {
  private Customer customer;

  public Customer getCustomer() {
    return customer;
  }
}
