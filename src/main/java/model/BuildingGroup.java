/*
 * Mutable group of doors under a floor name; getBuildings returns the live list, which
 * ReadRepositoryImpl fills by adding to it directly.
 */
package model;

import java.util.ArrayList;
import java.util.List;

/**
 * A named group of doors (a floor).
 */
public class BuildingGroup {

    private final String name;
    private final List<Building> buildings = new ArrayList<>();

    public BuildingGroup(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<Building> getBuildings() {
        return buildings;
    }
}
