package app.ble.opening;

public interface DeviceDataView {

    /**
     * Results arrive through listener; onPacket and onValue also carry the building id.
     */
    void loadData(String name, DeviceDataListener listener);

    interface DeviceDataListener {

        void onData(byte[] data);

        void onReady();

        void onCancel();

        void onFailure();

        void onPacket(byte[] writePayload, int id, String mac);

        void onValue(String value, int id);

        void onEmpty();
    }
}
