package model;

import java.util.ArrayList;
import java.util.List;

/**
 * The doors of the selected building: grouped ones, ungrouped ones and the building's time zone.
 */
public class BuildingRegistry {

    private final List<BuildingGroup> groups = new ArrayList<>();
    private final List<Building> buildings = new ArrayList<>();
    private String timeZone;

    public List<BuildingGroup> getGroups() {
        return groups;
    }

    public List<Building> getBuildings() {
        return buildings;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }
}
