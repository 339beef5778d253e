package bluetooth.link;

import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import core.DeviceRecord;

/**
 * Devices seen while scanning. Each one expires after a fixed time unless it is added again.
 */
public class DeviceRegistry {

    /**
     * Clase constructora de un dispositivo
     */
    public class DeviceEntry {
        public BluetoothDevice device;
        public String address;
        public String name;

        /**
         * Set at creation. Re-adding a device builds a new entry, which restarts its lifetime.
         */
        public long timestamp = 0L;
        public boolean flagged = false;

        public DeviceEntry(BluetoothDevice device, String address, String name, boolean flagged) {
            this.device = device;
            this.address = address;
            this.name = name;

            timestamp = System.currentTimeMillis();
            this.flagged = flagged;

        }

        public BluetoothDevice getDevice() {
            return device;
        }

        public String getAddress() {
            return address;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Shared by all instances; constructing a registry replaces it with an empty map.
     */
    public static HashMap<String, DeviceEntry> devices;

    public DeviceRegistry() {
        devices = new HashMap<>();
    }

    /**
     * Agrega un dispositivo al registro con una bandera especial para el mayor tiempo de vigencia
     *
     * @param scanResult        dispositivo escaneado
     * @param flagged    bandera de mayor tiempo de vigencia
     */
    public void addDevice(DeviceRecord scanResult, boolean flagged) {

        // Copy-on-write: the map is replaced, not changed, so code holding the previous map never
        // sees it change mid-iteration. An existing id is overwritten.
        HashMap<String, DeviceEntry> discovered = new HashMap<>(devices);
        discovered.put(
                scanResult.getId(),
                new DeviceEntry(
                        scanResult.getDevice(),
                        scanResult.getAddress(),
                        scanResult.getName(),
                        flagged
                )
        );
        devices = discovered;

    }

    /**
     * Remueve los dispositivos que ya llevan demasiado tiempo TTL
     *
     * @return lista de dispositivos removidos
     */
    public List<String> removeExpired() {

        List<String> removedList = new ArrayList<>();

        //Elementos del iterator
        Map<String, DeviceEntry> iterator = new HashMap<>(devices);
        HashMap<String, DeviceEntry> cleaned = new HashMap<>(devices);

        for (Map.Entry<String, DeviceEntry> entry : iterator.entrySet()) {

            // Lifetimes are 10 s, or 40 s when flagged. An unflagged entry added at t=0 stays at a
            // check at t=10 s (not over 10000) and goes at a check at t=20 s.
            if (System.currentTimeMillis() - entry.getValue().timestamp > (entry.getValue().flagged ? 40000 : 10000)) {
                cleaned.remove(entry.getKey());
                removedList.add(entry.getKey());
            }
        }

        devices = cleaned;

        return removedList;
    }

    /**
     * Devuelve un dispositivo específico
     * @param address  dirección del dispositivo
     * @return null o dispositivo requerido
     */
    public DeviceEntry getDevice(String address) {
        // Returns null for unknown or expired addresses.
        if (devices.containsKey(address)) {
            return devices.get(address);
        }
        return null;
    }


    public void clear() {
        devices.clear();
    }
}
