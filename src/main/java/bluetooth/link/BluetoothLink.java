/*
 * Carries lock requests from callers to a BleGattClient and carries the client's replies back to
 * listeners. A request looks up its address in a DeviceRegistry that onAck fills, builds a
 * DeviceRecord from the stored entry and hands it to the matching client call. The listener is
 * kept twice. pendingCallback receives connection failures and disconnects, and a per-type slot is
 * read by onText, onLog and the reply callbacks. A ScanLoop on the main-thread handler drops
 * expired registry entries every 10 seconds and tells the client to forget them. The Bluetooth
 * state receiver starts scanning when the adapter turns on and tears everything down when it turns
 * off; close does the same teardown and also unregisters the receiver.
 */
package bluetooth.link;

import android.os.Build;
import android.util.Log;

import java.util.List;

import util.AppUtil;
import util.BuildVersion;

import permission.PermissionChecker;

import lock.bluetooth.BleGattClient;
import lock.bluetooth.LockCallback;

import core.ConnectionState;
import core.DeviceRecord;

/**
 * Implements both directions: DeviceLink for callers sending requests, and LockCallback for the
 * client reporting back.
 */
public class BluetoothLink implements DeviceLink, LockCallback {

    /**
     * Used to register the state receiver, to check the scan permission and to create the client,
     * so it is held for the object's whole life.
     */
    public final android.content.Context context;
    /**
     * The registry's map is a static field that each DeviceRegistry constructor replaces, so
     * building another DeviceRegistry anywhere empties the map this link looks up in.
     */
    public final DeviceRegistry registry = new DeviceRegistry();
    /**
     * Bound to the main looper, so every ScanLoop pass after the first runs on the main thread,
     * whichever thread started the loop.
     */
    public final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());

    /**
     * Created lazily by connectLink and set to null by stopBluetooth, so the next connectLink
     * builds a fresh client.
     */
    public BleGattClient client;
    public boolean active = false;

    // Callbacks
    public ConnectionCallback pendingCallback;
    /**
     * Set only by requestOpenings; sendSecurityCommand also uses it as one of its preconditions.
     */
    public BluetoothLink.OpeningsListener openingsCallback;
    public BatteryDataListener batteryCallback;
    public OpeningCountListener openingCountCallback;
    public VoltageListener voltageCallback;
    public BluetoothLink.OpenListener openSecurityCallback;
    public ProgramCardListener programCardCallback;
    public RestartListener restartCallback;
    public DataListener debugCallback;
    public HourListener hourCallback;
    public DataReceivedListener byteCallback;

    /**
     * Set by each lookup, and to null on a miss or when Bluetooth stops. Requests that do no lookup
     * use whatever it holds.
     */
    public DeviceRegistry.DeviceEntry currentDevice;
    /**
     * Holds the loop whose next pass is queued on the handler; null after stopScanLoop.
     */
    public BluetoothLink.ScanLoop scanLoop;

    public BluetoothLink(android.content.Context context) {
        this.context = context;

        android.content.IntentFilter filter = new android.content.IntentFilter();
        filter.addAction(android.bluetooth.BluetoothAdapter.ACTION_STATE_CHANGED);
        // stateReceiver is a field initializer, so it already exists when the constructor body
        // runs; registering it starts no scan, which waits for connect() or a STATE_ON broadcast.
        context.registerReceiver(stateReceiver, filter);
        Log.d("LIMPIAR_DISPOSITIVOS", "Broadcast registrado");
        init();
    }

    @Override
    public void connect() {
        // Validación de permisos Android 12+
        if (!BuildVersion.atLeast(Build.VERSION_CODES.S)
                || PermissionChecker.INSTANCE.isGranted("android.permission.BLUETOOTH_SCAN", context)) {
            connectLink();
        }
    }

    /**
     * Both listener slots are set before the lookup, so cb stays installed even when this returns
     * false. pendingCallback gets onFailed and onDisconnected from onState, and voltageCallback
     * gets VOLTAGE_DEVICE_SECURITY text and log lines plus onVoltageReply. Any later request
     * replaces pendingCallback.
     */
    @Override
    public boolean requestVoltage(
            int command,
            String address,
            int flag,
            VoltageListener cb) {
        pendingCallback = cb;
        voltageCallback = cb;
        // The address must equal the id the record carried when onAck stored it. A miss also sets
        // currentDevice to null, which makes a following requestOpenings, sendSecurityCommand or
        // sendSecureCommand return false.
        currentDevice = registry.getDevice(address);
        if (currentDevice != null) {
            // The record combines the caller's address with the stored entry's device, address and
            // name, and the caller's flag goes in the last field.
            client.requestVoltage(new DeviceRecord(
                    command,
                    currentDevice.getDevice(),
                    address,
                    currentDevice.getAddress(),
                    currentDevice.getName(),
                    flag
            ));
            // True only means the request went to the client; the lock's answer arrives later
            // through the listener.
            return true;
        }
        return false;
    }

    /**
     * Shares openSecurityCallback with requestOpenSecurity. Both OPEN_SECURITY actions route text
     * and log to it, and onComplete calls its onOpenDone.
     */
    @Override
    public boolean requestOpenWithAction(
            int command,
            String address,
            int flag,
            int action,
            OpenListener cb) {
        pendingCallback = cb;
        openSecurityCallback = cb;
        currentDevice = registry.getDevice(address);
        if (currentDevice != null) {
            // The action travels beside the record rather than inside it.
            client.connectOpenWithAction(new DeviceRecord(
                            command,
                            currentDevice.getDevice(),
                            address,
                            currentDevice.getAddress(),
                            currentDevice.getName(),
                            flag),
                    action);
            return true;
        }
        return false;
    }

    /**
     * Same path as requestOpenWithAction, but through connectOpen with no action argument.
     */
    @Override
    public boolean requestOpenSecurity(
            int command,
            String address,
            int flag,
            OpenListener cb) {
        pendingCallback = cb;
        openSecurityCallback = cb;
        currentDevice = registry.getDevice(address);
        if (currentDevice != null) {
            client.connectOpen(new DeviceRecord(
                            command,
                            currentDevice.getDevice(),
                            address,
                            currentDevice.getAddress(),
                            currentDevice.getName(),
                            flag));
            return true;
        }
        return false;
    }

    /**
     * Shares programCardCallback with requestProgramCard. The reply comes back through
     * onProgramCardWithActionReply into onProgramCardRaw.
     */
    @Override
    public boolean requestProgramCardWithAction(
            int command,
            String address,
            int flag,
            int action,
            ProgramCardListener cb) {
        pendingCallback = cb;
        programCardCallback = cb;
        currentDevice = registry.getDevice(address);
        if (currentDevice != null) {
            client.programCardWithAction(new DeviceRecord(
                            command,
                            currentDevice.getDevice(),
                            address,
                            currentDevice.getAddress(),
                            currentDevice.getName(),
                            flag),
                    action);
            return true;
        }
        return false;
    }

    /**
     * The time travels beside the record. Completion comes through onHourSet, which calls
     * onHourDone whatever code the lock returned.
     */
    @Override
    public boolean requestHourSet(
            int command,
            String address,
            long time,
            int flag,
            HourListener cb) {
        pendingCallback = cb;
        hourCallback = cb;
        currentDevice = registry.getDevice(address);
        if (currentDevice != null) {
            client.setHour(new DeviceRecord(
                            command,
                            currentDevice.getDevice(),
                            address,
                            currentDevice.getAddress(),
                            currentDevice.getName(),
                            flag),
                    time);
            return true;
        }
        return false;
    }

    @Override
    public boolean sendSecurityCommand(
            int cmd,
            String addr,
            int count,
            int securityLevel,
            String code) {
        // Needs a device from an earlier lookup plus pending and openings listeners from an
        // earlier request; addr is not looked up. securityLevel fills the record's last field, and
        // count and code go beside it to requestOpenings.
        if (currentDevice != null
                && pendingCallback != null
                && openingsCallback != null) {
            client.requestOpenings(new DeviceRecord(
                            cmd,
                            currentDevice.getDevice(),
                            addr,
                            currentDevice.getAddress(),
                            currentDevice.getName(),
                            securityLevel),
                    count,
                    code);

            // Installs no listener itself; its replies reach openingsCallback through onData,
            // onOpeningsDone and GET_OPENINGS_SECURITY log lines.
            return true;
        }
        return false;
    }

    /**
     * The numeric answer arrives through onResult as onOpeningCountFlag(result, ack).
     */
    @Override
    public boolean requestOpeningCount(
            int command,
            String address,
            int flag,
            OpeningCountListener cb) {
        pendingCallback = cb;
        openingCountCallback = cb;
        currentDevice = registry.getDevice(address);
        if (currentDevice != null) {
            client.requestOpeningCount(new DeviceRecord(
                            command,
                            currentDevice.getDevice(),
                            address,
                            currentDevice.getAddress(),
                            currentDevice.getName(),
                            flag));

            return true;
        }
        return false;
    }

    /**
     * Besides text and log lines, single battery bytes arrive through onBatteryByte.
     */
    @Override
    public boolean requestBattery(
            int command,
            String address,
            int flag,
            BatteryDataListener cb) {
        pendingCallback = cb;
        batteryCallback = cb;
        currentDevice = registry.getDevice(address);
        if (currentDevice != null) {
            client.requestBattery(new DeviceRecord(
                            command,
                            currentDevice.getDevice(),
                            address,
                            currentDevice.getAddress(),
                            currentDevice.getName(),
                            flag));
            return true;
        }
        return false;
    }

    /**
     * Needs only the device from an earlier lookup. It leaves every listener untouched, so a
     * failure here goes to the listener of the last request method called.
     */
    @Override
    public boolean sendSecureCommand(
            int cmd,
            String addr,
            String message,
            String extra) {
        if (currentDevice != null) {
            client.sendConfigToken(new DeviceRecord(
                            cmd,
                            currentDevice.getDevice(),
                            addr,
                            currentDevice.getAddress(),
                            currentDevice.getName(),
                            2), // key fija
                    message,
                    extra);

            return true;
        }
        return false;
    }

    /**
     * The listeners are stored even when this returns false, and storing them is what lets a later
     * sendSecurityCommand pass its check.
     */
    @Override
    public boolean requestOpenings(
            int command,
            String address,
            int count,
            int securityLevel,
            String token,
            OpeningsListener cb) {
        pendingCallback = cb;
        openingsCallback = cb;
        // No registry lookup here; currentDevice must come from an earlier request. securityLevel
        // fills the record's last field, and count and token go beside it.
        if (currentDevice != null) {
            client.requestOpenings(new DeviceRecord(
                            command,
                            currentDevice.getDevice(),
                            address,
                            currentDevice.getAddress(),
                            currentDevice.getName(),
                            securityLevel),
                    count,
                    token);

            return true;
        }
        return false;
    }

    /**
     * Replies reach programCardCallback as text (onProgramCardData), log (onProgramCardInfo) and
     * raw (onProgramCardRaw).
     */
    @Override
    public boolean requestProgramCard(
            int command,
            String address,
            int flag,
            ProgramCardListener cb) {
        pendingCallback = cb;
        programCardCallback = cb;
        currentDevice = registry.getDevice(address);
        if (currentDevice != null) {
            client.programCard(new DeviceRecord(
                    command,
                    currentDevice.getDevice(),
                    address,
                    currentDevice.getAddress(),
                    currentDevice.getName(),
                    flag));
            return true;
        }
        return false;
    }

    /**
     * Text lines arrive as onDebugRaw and the client's reply as onDebugData, the reverse of what
     * the names suggest, so keep both in mind when changing the routing.
     */
    @Override
    public boolean requestDebug(
            int command,
            String address,
            int flag,
            DataListener cb) {
        pendingCallback = cb;
        debugCallback = cb;
        currentDevice = registry.getDevice(address);
        if (currentDevice != null) {
            client.requestDebug(new DeviceRecord(
                    command,
                    currentDevice.getDevice(),
                    address,
                    currentDevice.getAddress(),
                    currentDevice.getName(),
                    flag));
            return true;
        }
        return false;
    }

    /**
     * Text, log and raw replies go to restartCallback through onText, onLog and onRestartReply.
     */
    @Override
    public boolean requestRestart(
            int command,
            String address,
            int flag,
            RestartListener cb) {
        pendingCallback = cb;
        restartCallback = cb;
        currentDevice = registry.getDevice(address);
        if (currentDevice != null) {
            client.restart(new DeviceRecord(
                    command,
                    currentDevice.getDevice(),
                    address,
                    currentDevice.getAddress(),
                    currentDevice.getName(),
                    flag));


            return true;
        }
        return false;
    }

    @Override
    public void disconnect() {
        if (client != null) client.disconnect();
    }

    @Override
    public void close() {
        // Teardown runs first, so scanning and the loop stop even if the unregister below fails.
        stopBluetooth();
        try {
            // Android throws IllegalArgumentException for a receiver that is not registered, as on
            // a second close; swallowing it lets close be called again.
            context.unregisterReceiver(stateReceiver);
            Log.d("LIMPIAR_DISPOSITIVOS", "Unregister receiver");
        } catch (IllegalArgumentException e) {
        }
    }

    public final void init() {
    }

    public final void connectLink() {
        // One client is reused across reconnects until stopBluetooth discards it.
        if (client == null) {
            client = BleGattClient.create(context, this);
            // When create yields no client, nothing is scanned or scheduled, and the next connect
            // tries again.
            if (client == null) {
                return;
            }
        }
        // This guard keeps a second call from starting a scan that is already running; the loop
        // starts only together with a new scan.
        if (!client.isScanning()) {
            client.startScan();
            startScanLoop();
        }
    }

    public final void startScanLoop() {
        scanLoop = new BluetoothLink.ScanLoop();
        // run is called directly, so the first expiry pass runs at once on the caller's thread;
        // later passes are posted on the main thread.
        scanLoop.run();
    }

    public final void stopBluetooth() {
        // Clearing the registry makes every lookup miss until new acks arrive, and clearing the
        // last lookup's device makes the requests without one miss too. They then return false
        // instead of touching the nulled client.
        registry.clear();
        currentDevice = null;
        Log.d("LIMPIAR_DISPOSITIVOS", "stopBluetooth");
        // Cancels the queued pass. Any pass that still runs finds client null and does not repost.
        stopScanLoop();
        if (client != null) {
            // The old client stops scanning and disconnects before the reference is dropped.
            client.stopScan();
            client.disconnect();
            client = null;
        }
    }

    public final void stopScanLoop() {
        // Removes only this runnable's queued posts from the shared handler.
        if (scanLoop != null) scanLoop.stop();
        scanLoop = null;
    }

    // --- Callbacks desde BleGattClient() ---

    @Override
    public void onState(String address, ConnectionState state) {
        // Only failure and disconnect reach a caller, and only through pendingCallback, the
        // listener of the latest request method. All other states are ignored.
        switch (state) {
            case CONNECTION_FAILED:
                AppUtil.Logger.debug("ConnectionBLE", "Connection failed");
                if (pendingCallback != null)
                    pendingCallback.onFailed();
                break;
            case DISCONNECTED:
                if (pendingCallback != null)
                    pendingCallback.onDisconnected();
                break;
            default:
                break;
        }
    }

    @Override
    public void onOpened(DeviceRecord record) {

    }

    @Override
    public void onPacket(byte[] data) {
        if (byteCallback != null) byteCallback.onDataReceived(data);
    }

    @Override
    public void onAck(DeviceRecord record, boolean acknowledged) {
        // Every record is stored, acknowledged or not; acknowledged only sets the flag that
        // ScanLoop uses to choose 40 s instead of 10 s. Storing the same id again replaces the
        // entry with a fresh timestamp. For example, an unflagged entry stored 12 000 ms before a
        // pass is dropped (12000 > 10000), while a flagged one lasts until more than 40 000 ms
        // have passed.
        registry.addDevice(record, acknowledged);
    }

    @Override
    public void onText(byte[] payload, String action) {
        // Each action string picks one listener, and actions with no case, GET_OPENINGS_SECURITY
        // among them, are dropped. A null action makes the String switch throw
        // NullPointerException.
        switch (action) {
            case "VOLTAGE_DEVICE_SECURITY":
                if (voltageCallback != null) {
                    voltageCallback.onVoltageData(payload);

                }
                break;
            case "GET_BATTERY_SECURITY":
                if (batteryCallback != null) {
                    batteryCallback.onBatteryData(payload);
                }
                break;
            case "DEBUG_SECURITY":
                if (debugCallback != null) {
                    debugCallback.onDebugRaw(payload);
                }
                break;
            case "RESTART_SECURITY":
                if (restartCallback != null) {
                    restartCallback.onRestartData(payload);
                }
                break;
            // Both program-card actions feed the same listener, since the two program-card
            // requests share one slot.
            case "PROGRAM_CARD_WITH_ACTION_SECURITY":
            case "PROGRAM_CARD_SECURITY":
                if (programCardCallback != null) {
                    programCardCallback.onProgramCardData(payload);
                }
                break;
            case "OPEN_SECURITY_WITH_ACTION":
            // Both open actions feed the same listener, since the two open requests share one
            // slot.
            case "OPEN_SECURITY":
                if (openSecurityCallback != null) openSecurityCallback.onOpenData(payload);
                break;
            case "GET_OPENING_COUNT_SECURITY":
                if (openingCountCallback != null) {
                    openingCountCallback.onOpeningCountData(payload);
                }
                break;
            case "SET_HOUR_SECURITY":

                if (hourCallback != null) hourCallback.onHourData(payload);
                break;
        }


    }

    @Override
    public void onLog(String info, String action) {
        // Same routing as onText, plus openings entries.
        switch (action) {
            case "VOLTAGE_DEVICE_SECURITY":
                if (voltageCallback != null) {
                    voltageCallback.onVoltageInfo(info);
                }
                break;
            case "GET_BATTERY_SECURITY":
                if (batteryCallback != null) {
                    batteryCallback.onBatteryInfo(info);
                }
                break;
            case "DEBUG_SECURITY":
                if (debugCallback != null) {
                    debugCallback.onDebugInfo(info);
                }
                break;
            case "RESTART_SECURITY":
                if (restartCallback != null) {
                    restartCallback.onRestartInfo(info);
                }
                break;
            case "PROGRAM_CARD_WITH_ACTION_SECURITY":
            case "PROGRAM_CARD_SECURITY":
                if (programCardCallback != null) {
                    programCardCallback.onProgramCardInfo(info);
                }
                break;
            case "OPEN_SECURITY_WITH_ACTION":
            case "OPEN_SECURITY":
                if (openSecurityCallback != null) openSecurityCallback.onOpenInfo(info);
                break;
            case "GET_OPENING_COUNT_SECURITY":
                if (openingCountCallback != null) {
                    openingCountCallback.onOpeningCountInfo(info);
                }
                break;
            case "SET_HOUR_SECURITY":
                if (hourCallback != null) hourCallback.onHourInfo(info);
                break;
            // This is the only text path for openings, and each entry string goes to
            // onOpeningsEntry.
            case "GET_OPENINGS_SECURITY":
                if (openingsCallback != null) openingsCallback.onOpeningsEntry(info);
                break;
        }
    }

    @Override
    public void onProgramCardReply(byte[] value) {
        // Both program-card replies end in the listener's onProgramCardRaw.
        if (programCardCallback != null) programCardCallback.onProgramCardRaw(value);
    }

    @Override
    public void onComplete(DeviceRecord record) {
        // The record is ignored; of all the listeners, only the open listener is told of
        // completion.
        if (openSecurityCallback != null) openSecurityCallback.onOpenDone();
    }

    @Override
    public void onData(int total, byte[] payload) {
        // The total and the payload go through unchanged.
        if (openingsCallback != null) {
            openingsCallback.onOpeningsData(total, payload);
        }
    }

    @Override

    public void onVoltageReply(byte[] value) {
        if (voltageCallback != null) {
            voltageCallback.onVoltageRaw(value);

        }
    }

    @Override
    public void onOpeningsDone() {

        if (openingsCallback != null) {
            openingsCallback.onOpeningsDone();
        }

    }

    @Override
    public void onRestartReply(byte[] value) {
        if (restartCallback != null) restartCallback.onRestartRaw(value);
    }

    @Override
    public void onDebugReply(byte[] value) {
        if (debugCallback != null) debugCallback.onDebugData(value);
    }

    @Override
    public void onProgramCardWithActionReply(byte[] value) {
        if (programCardCallback != null) programCardCallback.onProgramCardRaw(value);
    }

    @Override
    public void onBatteryByte(byte value) {
        if (batteryCallback != null) batteryCallback.onBatteryByte(value);
    }

    @Override
    public void onResult(int result, boolean ack) {
        // result and ack become the listener's count and flag arguments, in that order.
        if (openingCountCallback != null) {
            openingCountCallback.onOpeningCountFlag(result, ack);
        }
    }

    @Override
    public void onHourSet(byte code) {
        // The returned code is not passed on; the listener only learns that the set finished.
        if (hourCallback != null) hourCallback.onHourDone();
    }

    @Override
    public void onInfo(DeviceRecord record) {
        // After stopBluetooth the client is null, so the device is not added.
        if (client != null) client.addDevice(record);
    }

    // --- Manejo de reconexión BLE ---

    public final android.content.BroadcastReceiver stateReceiver = new android.content.BroadcastReceiver() {
        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            // Other broadcast actions are ignored.
            if (android.bluetooth.BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                // The fallback 0 matches neither STATE_ON nor STATE_OFF, so an intent without the
                // extra is ignored, as are the TURNING_ON and TURNING_OFF states.
                int state = intent.getIntExtra(
                        android.bluetooth.BluetoothAdapter.EXTRA_STATE,
                        0
                );
                if (state == android.bluetooth.BluetoothAdapter.STATE_ON) {
                    // Goes through connect, so the permission check applies to reconnects too.
                    connect();
                } else if (state == android.bluetooth.BluetoothAdapter.STATE_OFF) {
                    // The receiver stays registered after this, so turning the adapter back on
                    // reconnects without further calls.
                    stopBluetooth();
                }
            }
        }
    };

    /**
     * Inner class that reads the enclosing client, registry and handler; one instance keeps
     * posting itself until it is stopped or finds no usable client.
     */
    public class ScanLoop implements Runnable {
        public void stop() {
            // Only queued passes are removed; a pass already running finishes.
            handler.removeCallbacks(this);
        }

        @Override
        public void run() {
            // When client is null or reports itself disabled, the pass neither expires entries nor
            // reposts, so the loop ends for good; only a new scan started by connectLink begins
            // another. Otherwise it reposts itself after 10 000 ms.
            if (client != null && client.isEnabled()) {
                // Remover dispositivos vencidos
                List<String> toInvalidate = registry.removeExpired();
                // removeExpired has already taken these ids out of the registry; telling the
                // client to remove the same ids keeps the two lists in step.
                if (toInvalidate.size() > 0) {
                    for (String addr : toInvalidate) {
                        client.removeDevice(addr);
                    }
                }
                // Loop cada 10s
                handler.postDelayed(this, 10000);
            }
        }
    }
}
