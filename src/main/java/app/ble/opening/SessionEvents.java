/*
 * Declares the SessionCallback events a session reports: connection state, not-found, raw bytes,
 * bytes with two extra values, and text messages.
 */
package app.ble.opening;

public interface SessionEvents {

    interface SessionCallback {
        void onConnected();
        void onFailed();
        void onDisconnected();
        void onNotFound();

        void onData(byte[] startData);
        void onDataWithMeta(byte[] startData, int total, String androidVersion);
        void onText(String message, int total);
    }
}
