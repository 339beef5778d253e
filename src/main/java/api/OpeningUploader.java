package api;

import java.util.List;

import history.HistoryItem;

/**
 * The server side of openings: uploads stored openings and relays the secured lock commands.
 * Listeners answer on the network callback thread.
 */
public interface OpeningUploader {
    void upload(List<HistoryItem> openings, UploadCallback callback);

    /** Has the server encrypt a command for the lock (POST encrypt/device/{code}). */
    void uploadCommand(String token, String command, String hex, int code, UploadListener listener);

    /** Has the server decrypt a lock reply (GET decrypt/client/../device/{code}/token/{payload}). */
    void uploadKey(String token, int code, String payload, KeyListener listener);

    interface UploadCallback {
        void onSuccess();

        void onFailure();
    }

    interface UploadListener {
        void onError();

        void onResponse(String configToken);
    }

    interface KeyListener {
        void onError();

        void onResponse(String configToken);
    }
}
