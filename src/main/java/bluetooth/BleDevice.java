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
    void onOpeningsDone();
    void onPacket(byte[] packet);
    void onProgramCardReply(byte[] payload);
    void onVoltageReply(byte[] payload);
    void onRestartReply(byte[] payload);
    void onDebugReply(byte[] payload);
    void onFrame(int frame, byte[] data);
    void onProgramCardWithActionReply(byte[] data);
    /** The lock's challenge, tagged with the secured action that asked for it. */
    void onText(byte[] data, String action);
    void onBatteryByte(byte flag);
    void onHourSet(byte code);
    void onReceiveStatus(byte[] status, boolean ack);
}
