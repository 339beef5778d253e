package items;

/**
 * Column labels of the door picker's header row.
 */
public class DoorHeader {

    public final String floorLabel;
    public final String doorLabel;

    public DoorHeader(String floorLabel, String doorLabel) {
        this.floorLabel = floorLabel;
        this.doorLabel = doorLabel;
    }
}
