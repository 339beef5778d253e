package api;

import model.BuildingRegistry;

/**
 * Reads a building's doors from the server; the listener answers on the network callback thread.
 */
public interface ReadApi {
    void readBuildings(int customerId, int buildingKey, ReadListener listener);

    interface ReadListener {
        void onLoaded(BuildingRegistry registry);

        void onFailure();
    }
}
