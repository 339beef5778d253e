package app.ble.opening;

public interface DeviceDataView {

    /**
     * Results arrive through listener; onSecureData and onPublicKey also carry the building id.
     */
    void loadData(String name, DeviceDataListener listener);

    interface DeviceDataListener {

        void onData(byte[] data);

        void onError();

        void onCancelled();

        void onDeviceNotFound();

        void onSecureData(byte[] writePayload, int id, String mac);

        void onPublicKey(String value, int id);

        void onConnectionFailed();
    }
}
