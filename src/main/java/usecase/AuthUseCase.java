package usecase;

/**
 * Loads the logged-in account's profile image.
 */
public interface AuthUseCase {
    void load(DataListener listener);

    interface DataListener {
        void onData(byte[] data);
    }
}
