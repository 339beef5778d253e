package api;

/**
 * Writes one entry of the activity log (POST maintenance/activity).
 */
public interface CommandApi {
    void logEvent(int userClientId, int actionId, String comments, String datetime, int deviceId, CommandListener listener);

    interface CommandListener {
        void onSuccess();

        void onFailure();
    }
}
