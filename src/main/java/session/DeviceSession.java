package session;

/**
 * The logged-in account: server token, credentials for the re-login on a 401, customer id, user
 * id and profile image (Base64). getToken never returns null.
 */
public interface DeviceSession {
    String getToken();

    void setToken(String token);

    String getUsername();

    String getPassword();

    void setCredentials(String username, String password);

    int getCustomerId();

    void setCustomerId(int customerId);

    int getUserId();

    void setUserId(int userId);

    String getImage();

    void setImage(String image);
}
