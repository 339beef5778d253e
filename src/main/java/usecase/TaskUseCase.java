package usecase;

/**
 * Logs in; exactly one callback answers, on the main thread.
 */
public interface TaskUseCase {
    void login(String email, String password, LoginCallback callback);

    interface LoginCallback {
        void onLoginSuccess();

        void onConnectionError();

        void onCredentialsError();

        void onAccessError();
    }
}
