package bluetooth;

import core.DeviceRecord;

/**
 * What a connection reports to its owner: link events, and each reply from the lock turned into
 * the event its consumer expects (see BleConnection).
 */
public interface BleDevice {
    void onConnected(DeviceRecord device);
    void onDisconnected(DeviceRecord device);
    void onFailure(DeviceRecord device);
    void onConnectionTimeout(DeviceRecord device);
    void onNotDisturbWritten(DeviceRecord device);
    /** An open command was written. */
    void onComplete(DeviceRecord device);

    /** A secured verdict (hex) from the lock, tagged with the action it answers. */
    void onLog(String info, String action);
    void onLabel(String label);
    /** No more openings. */
    void onReset();
    void onPacket(byte[] packet);
    void onAlert(byte[] payload);
    void onWarning(byte[] payload);
    void onNotify(byte[] payload);
    void onSignal(byte[] payload);
    void onFrame(int frame, byte[] data);
    void onChunk(byte[] data);
    /** The lock's challenge, tagged with the secured action that asked for it. */
    void onText(byte[] data, String action);
    void onFlag(byte flag);
    void onCode(byte code);
    void onReceiveStatus(byte[] status, boolean ack);
}
