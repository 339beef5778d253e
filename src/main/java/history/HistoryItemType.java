package history;

/**
 * How a door was opened, from the first byte of an opening record.
 */
public enum HistoryItemType {
    CARD,
    MOBILE,
    OTHER
}
