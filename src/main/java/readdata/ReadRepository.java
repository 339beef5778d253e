package readdata;

import com.garnorio.maintenance.data.building.model.BuildingStructureResponse;

import model.BuildingRegistry;

/**
 * Turns the server's building structure into the registry the doors are looked up in.
 */
public interface ReadRepository {
    BuildingRegistry map(BuildingStructureResponse response);
}
