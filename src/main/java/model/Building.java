package model;

import com.garnorio.maintenance.data.building.model.ActionApi;
import com.garnorio.maintenance.data.building.model.DeviceApi;
import com.garnorio.maintenance.data.building.model.DoorApi;

import java.util.List;

/**
 * A door of the selected building, with the lock device assigned to it (if any).
 */
public class Building {

    private final DoorApi door;
    /** Null while no device is assigned to the door. */
    private final DeviceApi device;

    public Building(DoorApi door) {
        this.door = door;
        this.device = door.getDevice();
    }

    /** Device id: the command target of the link and the server's idDevice. */
    public int getCode() {
        return device != null ? device.getId() : 0;
    }

    /** BLE address the link looks the device up by; null when no device is assigned. */
    public String getKey() {
        return device != null ? device.getSerialNumber() : null;
    }

    /** Security level of the device (2 = secured exchange through the server). */
    public int getSettings() {
        return device != null ? device.getSecurityVersion() : 0;
    }

    public String getType() {
        return device != null ? device.getDeviceType() : null;
    }

    public List<ActionApi> getActions() {
        return door.getActions();
    }

    public String getName() {
        return door.getName();
    }

    /** The room: what findBuilding matches and what the server calls the room. */
    public String getDeviceId() {
        return door.getName();
    }

    /** Serial number of the device assigned to the door; null when none is. */
    public String getAssignedTo() {
        return device != null ? device.getSerialNumber() : null;
    }
}
