/*
 * Keeps battery status records in an ObjectBox box. Each model object is converted to a BatteryBox
 * entity on write and converted back on read.
 */
package app.battery;

import com.garnorio.maintenance.data.objectbox.BatteryBox;

import java.util.ArrayList;
import java.util.List;

import model.BatteryStatus;
import io.objectbox.Box;

public class ObjectBoxBatteryStore implements BatteryStore {

    public Box<BatteryBox> store;

    public ObjectBoxBatteryStore(Box<BatteryBox> store) {
        this.store = store;
    }

    @Override
    public void add(BatteryStatus battery) {
        store.put(toBox(battery));
    }

    @Override
    public void clear() {
        store.removeAll();
    }

    @Override
    public List<BatteryStatus> getAll() {
        List<BatteryStatus> list = new ArrayList<BatteryStatus>();
        for(BatteryBox bb : store.getAll()) {
            // Each stored entity becomes a new BatteryStatus, and an empty box yields an empty
            // list.
            list.add( toModel(bb) );
        }
        return list;
    }

    /**
     * Both conversions copy only the device id and the battery level.
     */
    public final BatteryStatus toModel(BatteryBox bb) {
        return new BatteryStatus(bb.getDeviceId(), bb.getBatteryLevel());
    }

    public final BatteryBox toBox(BatteryStatus battery) {
        return new BatteryBox(battery.getDeviceId(), battery.getBatteryLevel());
    }
}
