/*
 * Keeps the session in a private SharedPreferences file named DeviceSession. Each setter writes
 * with apply, which updates the in-memory values at once and saves to disk in the background.
 * Missing strings read as an empty string and missing ids as -1, so getToken returns a non-null
 * value as DeviceSession requires.
 */
package session;

import android.content.Context;
import android.content.SharedPreferences;

public class DeviceSessionImpl implements DeviceSession {

    public SharedPreferences prefs;

    public DeviceSessionImpl(Context context) {
        prefs = context.getSharedPreferences("DeviceSession", Context.MODE_PRIVATE);
    }

    @Override
    public String getToken() { return prefs.getString("token", ""); }

    @Override
    public void setToken(String token) { prefs.edit().putString("token", token).apply(); }

    @Override
    public String getUsername() { return prefs.getString("username", ""); }

    @Override
    public String getPassword() { return prefs.getString("password", ""); }

    @Override
    public void setCredentials(String username, String password) {
        // Both values go through one editor, so they are applied together.
        prefs.edit().putString("username", username).putString("password", password).apply();
    }

    /**
     * -1 means no customer id has been stored yet.
     */
    @Override
    public int getCustomerId() { return prefs.getInt("customerId", -1); }

    @Override
    public void setCustomerId(int customerId) { prefs.edit().putInt("customerId", customerId).apply(); }

    @Override
    public int getUserId() { return prefs.getInt("userId", -1); }

    @Override
    public void setUserId(int userId) { prefs.edit().putInt("userId", userId).apply(); }

    @Override
    public String getImage() { return prefs.getString("image", ""); }

    @Override
    public void setImage(String image) { prefs.edit().putString("image", image).apply(); }
}
