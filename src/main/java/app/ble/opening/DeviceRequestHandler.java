package app.ble.opening;

/**
 * Looks up the building for uuid and reports progress and the outcome on callback.
 */
public interface DeviceRequestHandler {
    void request(String uuid, RequestCallback callback);

    interface RequestCallback {
        void onConnected();

        void onFailed();

        void onDisconnected();

        void onNotFound();

        void onReset(byte[] startData);

        void onWrite(byte[] startData, int count, String androidVersion);

        void onText(String message, int count);
    }
}
