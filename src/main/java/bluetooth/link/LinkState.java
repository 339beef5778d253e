package bluetooth.link;

/**
 * Link lifecycle states, plus the result of a SEND_NOT_DISTURB send.
 */
public enum LinkState {
    CONNECTING,
    CONNECTED,
    CONNECTION_FAILED,
    DISCONNECTED,
    COMPLETE_OK,
    SEND_NOT_DISTURB_OK,
    SEND_NOT_DISTURB_ERROR,
}
