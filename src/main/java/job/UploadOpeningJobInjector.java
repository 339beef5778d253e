/*
 * Sets an UploadOpeningJob's opening store and uploader by assigning its fields directly; each
 * static method writes one field, with no null check.
 */
package job;

import com.garnorio.maintenance.app.service.UploadOpeningJob;

import api.OpeningUploader;

import openings.OpeningStore;

/**
 * Fills the @Inject members of UploadOpeningJob.
 */
public final class UploadOpeningJobInjector {
    public static void injectOpeningStore(UploadOpeningJob instance, OpeningStore openingStore) {
        instance.openingStore = openingStore;
    }

    public static void injectUploader(UploadOpeningJob instance, OpeningUploader uploader) {
        instance.uploader = uploader;
    }
}
