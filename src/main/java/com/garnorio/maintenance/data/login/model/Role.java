/*
 * Names a role and flags whether that role may use the maintenance app.
 */
package com.garnorio.maintenance.data.login.model;

public class Role {
  private String roleName;
  private boolean maintenanceAppEnabled;

  public String getRoleName() {
    return roleName;
  }

  public boolean isMaintenanceAppEnabled() {
    return maintenanceAppEnabled;
  }
}
