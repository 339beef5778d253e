/*
 * Declares a request keyed by a uuid string whose outcomes arrive on RequestCallback, including
 * raw bytes, bytes tagged with building code and mac, and text.
 */
package app.ble.opening;

public interface DeviceRequestHandler {
    void request(String uuid, RequestCallback callback);

    interface RequestCallback {
        void onError();

        void onConnectionFailed();

        void onCancelled();

        void onDeviceNotFound();

        void onData(byte[] data);

        void onSecureData(byte[] data, int buildingCode, String mac);

        void onPublicKey(String message, int buildingCode);
    }
}
