/*
 * Immutable record of one opening: how the door was opened, the device id, the time in seconds,
 * and the phone or card uid. kindOf turns the first byte of a raw record into a HistoryItemType,
 * and getTypeName gives the constant's name for the upload body.
 */
package history;

/**
 * One opening read from a lock.
 */
public class HistoryItem {

    /**
     * OpeningRecordRepositoryImpl stores this as its ordinal, so reordering HistoryItemType's
     * constants changes how saved openings read back.
     */
    private final HistoryItemType itemType;
    private final int idDevice;
    /** Seconds since the epoch. */
    private final long timestamp;
    private final String mobileUid;
    private final String uidCard;

    public HistoryItem(HistoryItemType itemType, int idDevice, long timestamp, String mobileUid, String uidCard) {
        this.itemType = itemType;
        this.idDevice = idDevice;
        this.timestamp = timestamp;
        this.mobileUid = mobileUid;
        this.uidCard = uidCard;
    }

    /** Record byte 0: 1 = card, 2 = mobile, anything else = other. */
    public static HistoryItemType kindOf(byte kind) {
        switch (kind) {
            case 1:
                return HistoryItemType.CARD;
            case 2:
                return HistoryItemType.MOBILE;
            default:
                return HistoryItemType.OTHER;
        }
    }

    public HistoryItemType getItemType() {
        return itemType;
    }

    /**
     * The enum constant name, CARD, MOBILE or OTHER, is what UploadRepositoryImpl sends as the
     * opening's type.
     */
    public String getTypeName() {
        return itemType.name();
    }

    public int getIdDevice() {
        return idDevice;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getMobileUid() {
        return mobileUid;
    }

    public String getUidCard() {
        return uidCard;
    }
}
