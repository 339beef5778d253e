package app.ble.opening;

import battery.BatteryLevel;

public interface BatteryView {

    /**
     * Results arrive through listener; raw data and text results also carry the building id.
     */
    void fetchBatteryStatus(String name, BatteryListener listener);

    interface BatteryListener {

        void onResult(String value, int id);

        void onRawData(byte[] data, int id, String mac);

        void onBattery(BatteryLevel level);

        void onReady();

        void onCancelled();

        void onTimeout();

        void onFailed();
    }
}
