/*
 * Implements the reception panel settings with a private SharedPreferences file plus in-memory
 * fields. Building name, logo, key and programmer flag are written to the file with apply and also
 * kept in fields, while check-in, check-out and the registry live only in memory. Of the stored
 * values, only the building key is ever read back from the file. Building lookup scans the
 * registry's groups before its top-level list and returns the first match.
 */
package app.reception;

import android.content.Context;
import android.content.SharedPreferences;

import model.Building;
import model.BuildingGroup;
import model.BuildingRegistry;

public class SharedReceptionPanelPreferences implements ReceptionPanelPreferences {

    public SharedPreferences prefs;
    public BuildingRegistry buildings;
    /**
     * -1 marks the key as not yet loaded; getBuildingKey reads the file while it stays -1.
     */
    public int buildingKey = -1;
    public String buildingTitle = "", checkIn = "", checkOut = "";
    public String buildingLogo = "";
    public String buildingName = "";
    public boolean hasProgrammer = false;

    public SharedReceptionPanelPreferences(Context context) {
        prefs = context.getSharedPreferences("ReceptionPanelPrefs", Context.MODE_PRIVATE);
        buildings = new BuildingRegistry();
    }

    @Override
    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("buildingName", buildingName);
        editor.apply();
    }

    @Override
    public void setBuildings(BuildingRegistry buildings) { this.buildings = buildings; }

    @Override
    public void setCheckIn(String checkIn) {
        this.checkIn = checkIn;
    }

    @Override
    public void setBuildingLogo(String buildingLogo) {
        this.buildingLogo = buildingLogo;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("buildingLogo", buildingLogo);
        editor.apply();
    }

    @Override
    public Building findBuilding(String id) {
        // Matches on device id, not on any other id; returns null when no building matches.
        return findBuildingWhere(building -> building.getDeviceId().equals(id));
    }

    @Override
    public void setHasProgrammer(boolean hasProgrammer) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("buildingHasProgrammer", hasProgrammer);
        editor.apply();
        this.hasProgrammer = hasProgrammer;
    }

    @Override
    public String getCheckIn() { return this.checkIn; }


    @Override
    public void setCheckOut(String checkOut) {
        this.checkOut = checkOut;
    }

    @Override
    public String getCheckOut() {
        return this.checkOut;
    }

    @Override
    public void setBuildingKey(int buildingKey) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("buildingKey", buildingKey);
        editor.apply();
        this.buildingKey = buildingKey;
    }

    @Override
    public int getBuildingKey() {
        // Loads lazily: the first call after construction reads the stored value, defaulting to
        // -1. A stored -1 keeps the field at -1, so every call rereads the file.
        if (this.buildingKey == -1)
            this.buildingKey = prefs.getInt("buildingKey", -1);
        return buildingKey;
    }

    @Override
    public BuildingRegistry getBuildings() { return this.buildings; }

    /**
     * Groups are searched first in registry order, so a building present both in a group and in
     * the top-level list is returned from the group.
     */
    public final Building findBuildingWhere(BuildingMatcher matcher) {
        for (BuildingGroup group : getBuildings().getGroups()) {
            for (Building building : group.getBuildings()) {
                if (matcher.matches(building))
                    return building;
            }
        }
        for (Building building : getBuildings().getBuildings()) {
            if (matcher.matches(building))
                return building;
        }
        return null;
    }

    public interface BuildingMatcher {
        boolean matches(Building building);
    }
}
