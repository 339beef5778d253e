/*
 * Sets an UploadBatteryJob's battery store and uploader by assigning its fields directly; each
 * static method writes one field, with no null check.
 */
package job;

import com.garnorio.maintenance.app.service.UploadBatteryJob;

import api.BatteryUploader;

import app.battery.BatteryStore;

/**
 * Fills the @Inject members of UploadBatteryJob.
 */
public final class UploadBatteryJobInjector {
    public static void injectBatteryStore(UploadBatteryJob instance, BatteryStore batteryStore) {
        instance.batteryStore = batteryStore;
    }

    public static void injectUploader(UploadBatteryJob instance, BatteryUploader uploader) {
        instance.uploader = uploader;
    }
}
