/*
 * Declares the battery request and its listener: data, key info, decoded level, or an error,
 * cancel, missing device or failed connection.
 */
package app.ble.opening;

import battery.BatteryLevel;

public interface BatteryView {

    void fetchBatteryStatus(String name, BatteryListener listener);

    interface BatteryListener {

        void onPublicKey(String value, int id);

        void onSecureData(byte[] data, int id, String mac);

        void onBattery(BatteryLevel level);

        void onError();

        void onCancelled();

        void onDeviceNotFound();

        void onConnectionFailed();
    }
}
