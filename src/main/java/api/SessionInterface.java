package api;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

/**
 * Calls a session offers: values read by key, bundles and events handed on.
 */
public interface SessionInterface {
    int queryInt(String key);

    void putBundle(Bundle params);

    long queryLong();

    List getList(String seg1, String seg2);

    String getToken();

    String getName();

    Map getMap(String seg1, String seg2, boolean seg3);

    String getKey();

    String getAccount();

    void sendMessage(String topic, String message, Bundle params);

    void removeKey(String key);

    void sendEvent(String event, String data, Bundle params);

    void clearValue(String key);
}
