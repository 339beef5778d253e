/*
 * Builds a registry from the building structure response, copying its time zone and adding groups
 * in the response's floor order.
 */
package readdata;

import com.garnorio.maintenance.data.building.model.BuildingStructureResponse;
import com.garnorio.maintenance.data.building.model.DoorApi;
import com.garnorio.maintenance.data.building.model.FlatApi;
import com.garnorio.maintenance.data.building.model.FloorApi;

import model.Building;
import model.BuildingGroup;
import model.BuildingRegistry;

/**
 * One group per floor, holding the doors of all its flats.
 */
public class ReadRepositoryImpl implements ReadRepository {

    @Override
    public BuildingRegistry map(BuildingStructureResponse response) {
        BuildingRegistry registry = new BuildingRegistry();
        registry.setTimeZone(response.getTimeZone());
        for (FloorApi floor : response.getBuilding()) {
            BuildingGroup group = new BuildingGroup(floor.getName());
            for (FlatApi flat : floor.getFlats()) {
                // Doors are flattened across flats, so flat boundaries are lost; a floor with no
                // doors still yields an empty group.
                for (DoorApi door : flat.getDoors()) {
                    // Each Building reads its door's device once, at construction.
                    group.getBuildings().add(new Building(door));
                }
            }
            registry.getGroups().add(group);
        }
        return registry;
    }
}
