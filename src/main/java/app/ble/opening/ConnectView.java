/*
 * Declares connect and its listener: success, failure with code and message, or unknown device.
 */
package app.ble.opening;

public interface ConnectView {
    void connect(String token, String name, boolean assign, ConnectListener callback);


    interface ConnectListener {
        void onSuccess();

        void onFailure(String code, String error);

        void onDeviceNotFound();
    }
}
