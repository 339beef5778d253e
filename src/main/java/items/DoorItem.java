package items;

/**
 * One door of the picker: its group (floor), its name, and the id that a pick hands on.
 */
public class DoorItem {

    public final String groupName;
    public final String buildingName;
    public final String id;

    public DoorItem(String groupName, String buildingName, String id) {
        this.groupName = groupName;
        this.buildingName = buildingName;
        this.id = id;
    }
}
