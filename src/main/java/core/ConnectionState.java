/*
 * States that reach onState; BluetoothLink acts only on CONNECTION_FAILED and DISCONNECTED.
 */
package core;

public enum ConnectionState {
    CONNECTING,
    CONNECTED,
    CONNECTION_FAILED,
    DISCONNECTED,
    COMPLETE_OK,
    SEND_NOT_DISTURB_OK,
    SEND_NOT_DISTURB_ERROR,
}
