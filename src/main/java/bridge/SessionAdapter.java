/*
 * Exposes a ConnectionSession through SessionInterface by passing every call and its arguments
 * straight to the wrapped session and returning its result unchanged. It adds no state, checks or
 * conversion, so behavior, threading and exceptions are all the session's.
 */
package bridge;

import android.os.Bundle;

import session.ConnectionSession;

import api.SessionInterface;

import java.util.List;
import java.util.Map;

public final class SessionAdapter implements SessionInterface {

    public final ConnectionSession session;

    /**
     * The session is stored as given; a null one shows up only as a NullPointerException on the
     * first call.
     */
    public SessionAdapter(ConnectionSession session) {
        this.session = session;
    }

    @Override
    public int queryInt(String key) {
        return session.queryInt(key);
    }

    @Override
    public void putBundle(Bundle params) {
        session.putBundle(params);
    }

    @Override
    public long queryLong() {
        return session.queryLong();
    }

    /**
     * Raw List and Map come back exactly as the session returns them, so callers must cast the
     * elements themselves.
     */
    @Override
    public List getList(String seg1, String seg2) {
        return session.getList(seg1, seg2);
    }

    @Override
    public String getToken() {
        return session.getToken();
    }

    @Override
    public String getName() {
        return session.getName();
    }

    @Override
    public Map getMap(String seg1, String seg2, boolean seg3) {
        return session.getMap(seg1, seg2, seg3);
    }

    @Override
    public String getKey() {
        return session.getKey();
    }

    @Override
    public String getAccount() {
        return session.getAccount();
    }

    @Override
    public void sendMessage(String topic, String message, Bundle params) {
        session.sendMessage(topic, message, params);
    }

    @Override
    public void removeKey(String key) {
        session.removeKey(key);
    }

    @Override
    public void sendEvent(String event, String data, Bundle params) {
        session.sendEvent(event, data, params);
    }

    @Override
    public void clearValue(String key) {
        session.clearValue(key);
    }
}
