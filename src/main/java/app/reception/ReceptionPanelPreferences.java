/*
 * Settings for the reception panel: building name, logo, numeric key and programmer flag, check-in
 * and check-out strings, and a building registry searched by id.
 */
package app.reception;

import model.Building;
import model.BuildingRegistry;

public interface ReceptionPanelPreferences {
    void setBuildingName(String name);

    void setBuildings(BuildingRegistry buildings);

    void setCheckIn(String checkIn);

    void setBuildingLogo(String logo);

    Building findBuilding(String id);

    void setHasProgrammer(boolean hasProgrammer);

    String getCheckIn();

    void setCheckOut(String checkOut);

    String getCheckOut();

    void setBuildingKey(int id);

    int getBuildingKey();

    BuildingRegistry getBuildings();
}
