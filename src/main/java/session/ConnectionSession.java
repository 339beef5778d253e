package session;

import api.SessionInterface;

/**
 * A session that SessionAdapter wraps; it offers the same calls as SessionInterface.
 */
public interface ConnectionSession extends SessionInterface {
}
