package core;

/**
 * The lock's GATT layout: one service with one characteristic that takes the commands and
 * notifies the replies.
 */
public class BleUuids {
    public static final String SERVICE_UUID = "0000fff0-0000-1000-8000-00805f9b34fb";
    public static final String CHARACTERISTIC_UUID = "0000fff1-0000-1000-8000-00805f9b34fb";
    /** Standard Client Characteristic Configuration descriptor, written to turn notifications on. */
    public static final String CLIENT_CONFIG_UUID = "00002902-0000-1000-8000-00805f9b34fb";
}
