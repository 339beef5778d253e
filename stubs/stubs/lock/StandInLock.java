// A STAND-IN for a door lock, not the real one. It plays the lock's side of the app's Bluetooth LE
// protocol through Robolectric's Bluetooth shadows: it advertises (an iBeacon record, every second,
// to the running scans), accepts the GATT connection, offers its service for discovery, and
// answers each command written to it from its own state (battery, clock, openings, door), by
// notification once the app has turned notifications on. Secured commands (0x20 challenge, then
// 0x21 ‖ command ‖ tag signed by stubs.server.SecureRelay) get answers sealed for the relay to
// open. It drops a link left idle for 5 s.
package stubs.lock;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;
import java.util.UUID;

import core.BleUuids;
import stubs.server.SecureRelay;

public class StandInLock {

    public final String address;
    public boolean inReach = true;
    public byte battery = (byte) 0x82;
    /** Lock time, epoch seconds, as last set. */
    public long clock;
    public int doorOpened;
    public int cardsProgrammed;
    public int restarts;
    /** Openings kept by the lock: kind(1) ‖ time int32 BE(4) ‖ card id int64 BE(8). */
    public final List<byte[]> openings = new ArrayList<>();
    /** Every command run, as hex, "secured " in front when it came signed. */
    public final List<String> log = new ArrayList<>();

    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private final BluetoothDevice device;
    private final BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(
            UUID.fromString(BleUuids.CHARACTERISTIC_UUID),
            BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
            BluetoothGattCharacteristic.PERMISSION_WRITE);
    private final BluetoothGattService service = new BluetoothGattService(
            UUID.fromString(BleUuids.SERVICE_UUID), BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private byte[] challenge;
    private boolean notifying;
    private int cursor;

    public StandInLock(String address, String name) {
        this.address = address;
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        characteristic.addDescriptor(new BluetoothGattDescriptor(UUID.fromString(BleUuids.CLIENT_CONFIG_UUID),
                BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(characteristic);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
        handler.post(advertise);
    }

    public void addOpening(int kind, int time, long cardId) {
        openings.add(ByteBuffer.allocate(13).put((byte) kind).putInt(time).putLong(cardId).array());
    }

    private final Runnable advertise = new Runnable() {
        @Override
        public void run() {
            BluetoothLeScanner scanner = adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
            if (inReach && scanner != null) {
                // iBeacon: flags, Apple header, 16-byte UUID, major 1, minor 1, tx power
                byte[] record = ByteBuffer.allocate(30).put(new byte[]{2, 1, 6, 0x1A, (byte) 0xFF, 0x4C, 0, 2, 0x15})
                        .put(new byte[16]).putShort((short) 1).putShort((short) 1).put((byte) -59).array();
                for (ScanCallback callback : shadowOf(scanner).getScanCallbacks()) {
                    callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(device,
                            ScanRecord.parseFromBytes(record), -60, SystemClock.elapsedRealtimeNanos()));
                }
            }
            handler.postDelayed(this, 1000);
        }
    };

    private void accept(BluetoothGatt newGatt) {
        if (!inReach) return; // the link never comes up
        gatt = newGatt;
        app = shadowOf(gatt).getGattCallback();
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(characteristic);
        shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
                if (state == BluetoothProfile.STATE_DISCONNECTED) {
                    handler.removeCallbacks(drop);
                    challenge = null;
                    notifying = false;
                }
                app.onConnectionStateChange(g, status, state);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                notifying = Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                app.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                received(c.getValue());
                app.onCharacteristicWrite(g, c, status);
            }
        });
        handler.post(() -> shadowOf(newGatt).notifyConnection(address));
    }

    private final Runnable drop = () -> shadowOf(gatt).notifyDisconnection(gatt.getDevice().getAddress());

    private void received(byte[] w) {
        handler.removeCallbacks(drop);
        handler.postDelayed(drop, 5000);
        if ((w[0] & 0xFF) == 0x20) {
            challenge = new byte[8];
            new SecureRandom().nextBytes(challenge);
            notifyApp(challenge);
        } else if ((w[0] & 0xFF) == 0x21 && challenge != null && w.length > 5) {
            byte[] command = Arrays.copyOfRange(w, 1, w.length - 4);
            boolean signed = Arrays.equals(Arrays.copyOfRange(w, w.length - 4, w.length), SecureRelay.tag(challenge, command));
            notifyApp(SecureRelay.seal(challenge, signed ? run(command, true) : new byte[]{(byte) 0xEE}));
        } else {
            byte[] answer = run(w, false);
            if (answer != null) notifyApp(answer);
        }
    }

    /** Runs one command; returns the answer, or null when the command has none. */
    private byte[] run(byte[] c, boolean secured) {
        log.add((secured ? "secured " : "") + HexFormat.of().withUpperCase().formatHex(c));
        byte count = (byte) openings.size();
        switch (c[0] & 0xFF) {
            case 0xE2:
            case 0x7F:
                doorOpened++;
                return secured ? new byte[]{(byte) 0xAA} : null;
            case 0xE9:
                return secured ? new byte[]{0x50, battery} : new byte[]{battery};
            case 0xE8:
                clock = ByteBuffer.wrap(c, 1, 4).getInt() & 0xFFFFFFFFL;
                return new byte[]{0x60};
            case 0xE6:
                cursor = 0;
                // the plain count reply holds one more than the openings kept (none: 0)
                return secured ? new byte[]{16, count, 0} : new byte[]{(byte) (count == 0 ? 0 : count + 1), 0};
            case 0xE0:
                return cursor < count ? openings.get(cursor++) : new byte[]{48};
            case 0x70:
            case 0x71:
                cursor = (c[0] & 0xFF) == 0x70 ? 0 : cursor + 1;
                return cursor < count ? ByteBuffer.allocate(14).put((byte) 32).put(openings.get(cursor)).array() : new byte[]{48};
            case 0xEB:
                restarts++;
                return new byte[]{0x41};
            case 0xE3:
                return new byte[]{1, 2, battery, count};
            case 0x78:
                cardsProgrammed++;
                return new byte[]{0x75, 0x10};
            case 0x7B:
                cardsProgrammed++;
                return secured ? new byte[]{0x75, 0x10} : new byte[]{0x10, 0x75, 0x10};
            default:
                return secured ? new byte[]{(byte) 0xEE} : null;
        }
    }

    /** A notification reaches the app a moment later, if it turned notifications on and the link is still up. */
    private void notifyApp(byte[] value) {
        BluetoothGatt g = gatt;
        BluetoothGattCallback callback = app;
        handler.postDelayed(() -> {
            if (notifying && shadowOf(g).isConnected()) {
                characteristic.setValue(value);
                callback.onCharacteristicChanged(g, characteristic, value);
            }
        }, 50);
    }
}
