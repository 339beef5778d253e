/*
 * Receives the results of the BLE lock connection: connection states keyed by device address,
 * 16-bit status codes with an acknowledgement flag, and raw reply payloads for each lock command.
 * For most final replies, the connection calls disconnect before invoking the matching method.
 */
package lock.bluetooth;

import core.ConnectionState;
import core.DeviceRecord;

public interface LockCallback
{
    public void onAck(final DeviceRecord record, final boolean acknowledged);
    
    public void onProgramCardReply(final byte[] payload);
    
    public void onProgramCardWithActionReply(final byte[] data);
    
    public void onHourSet(final byte code);
    
    public void onComplete(final DeviceRecord record);
    
    public void onData(final int frame, final byte[] data);
    
    public void onBatteryByte(final byte flag);
    
    public void onInfo(final DeviceRecord record);
    
    public void onLog(final String info, final String action);
    
    public void onRestartReply(final byte[] payload);
    
    public void onOpened(final DeviceRecord record);
    
    public void onPacket(final byte[] packet);
    
    public void onOpeningsDone();
    
    /**
     * result is the little-endian value built from the first two status bytes.
     */
    public void onResult(final int result, final boolean ack);
    
    public void onDebugReply(final byte[] payload);
    
    public void onState(final String address, final ConnectionState state);
    
    public void onText(final byte[] data, final String action);
    
    public void onVoltageReply(final byte[] payload);
}
