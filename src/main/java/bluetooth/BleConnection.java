/*
 * Enables notifications on the lock's one characteristic and routes each notified reply to a
 * BleDevice callback. The callback a reply reaches depends only on openMode, the action the
 * connection is running, so openMode must be set before the reply arrives. Openings are pulled one
 * frame at a time: each long frame is reported and the next one is requested, until a short reply
 * ends the list.
 */
package bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;
import android.util.Log;

import java.util.UUID;

import core.BleUuids;

/**
 * The lock connection: turns notifications on, and turns each reply into the event its consumer
 * expects, by the action the connection is running.
 */
public class BleConnection extends AbstractBleConnection {

    public BleConnection(BleDevice callback, Context context) {
        super(callback, context);
    }

    @Override
    public void setupCharacteristics(BluetoothGatt gatt, boolean getNotified) {
        BluetoothGattCharacteristic characteristic = getMainCharacteristic();
        // Notifications are first enabled locally; the descriptor is written only if the
        // characteristic exists and that local call succeeded.
        if (characteristic != null && gatt.setCharacteristicNotification(characteristic, getNotified)) {
            BluetoothGattDescriptor config = characteristic.getDescriptor(UUID.fromString(BleUuids.CLIENT_CONFIG_UUID));
            if (config != null) {
                config.setValue(getNotified ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                        : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                // The write result arrives later through the GATT callback, and nothing here waits
                // for it.
                gatt.writeDescriptor(config);
            }
        }
    }

    @Override
    public void onOpenWritten() {
        callback.onComplete(device);
    }

    @Override
    public void onTimeout() {
        // Only logs the timeout; no callback is told about it.
        Log.e(TAG, "timeout in " + openMode);
    }

    @Override
    public void onDataReceived(byte[] value, String token) {
        switch (openMode) {
            case SEND_CONFIG_TOKEN:
            case GET_OPENINGS_SECURITY:
                // Both secured replies go out as hex text, tagged with the token passed in.
                callback.onLog(bytesToHex(value), token);
                break;
            case GET_BATTERY:
                // Battery and hour replies use only the first byte of the value.
                callback.onBatteryByte(value[0]);
                break;
            case SET_HOUR:
                callback.onHourSet(value[0]);
                break;
            case GET_OPENING_COUNT:
                callback.onReceiveStatus(value, true);
                break;
            case GET_OPENINGS:
                // One opening per E0; a short reply ends the list.
                if (value.length < 13) {
                    callback.onOpeningsDone();
                } else {
                    // counter is pre-incremented, so each frame number is one above the last one
                    // reported.
                    callback.onFrame(++counter, value);
                    sendMoreData();
                }
                break;
            case PROGRAM_CARD:
                callback.onProgramCardReply(value);
                break;
            case PROGRAM_CARD_WITH_ACTION:
                callback.onProgramCardWithActionReply(value);
                break;
            case VOLTAGE_DEVICE:
                callback.onVoltageReply(value);
                break;
            case RESTART:
                callback.onRestartReply(value);
                break;
            case DEBUG:
                callback.onDebugReply(value);
                break;
            default:
                // Any other mode whose name contains _SECURITY is passed on as a challenge with
                // the mode name; every remaining mode goes out as a raw packet.
                if (openMode.name().contains("_SECURITY")) {
                    callback.onText(value, openMode.name());
                } else {
                    callback.onPacket(value);
                }
        }
    }
}
