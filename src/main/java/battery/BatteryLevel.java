package battery;

/**
 * Battery state of a lock, as read from its battery answer.
 */
public enum BatteryLevel {
    OK,
    WARNING,
    DANGER
}
