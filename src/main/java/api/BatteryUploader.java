package api;

import java.util.List;

import model.BatteryStatus;

/**
 * Uploads stored battery readings (POST battery).
 */
public interface BatteryUploader {
    void upload(List<BatteryStatus> batteries, UploadCallback callback);

    interface UploadCallback {
        void onSuccess();

        void onFailure();
    }
}
