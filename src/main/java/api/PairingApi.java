package api;

/**
 * Assigns a device to a room and removes it again (maintenance/device/assign).
 */
public interface PairingApi {
    void assignDevice(int customerId, int buildingId, String serialNumber, String room, PairingListener listener);

    void unassignDevice(int customerId, int buildingId, String room, ReconnectListener listener);

    interface PairingListener {
        void onSuccess();

        void onError(String error, String roomWithThisDevice);
    }

    interface ReconnectListener {
        void onSuccess();

        void onError(String error);
    }
}
