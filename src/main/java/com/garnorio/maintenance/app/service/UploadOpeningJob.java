/*
 * Job that uploads every stored opening record and clears the store only after the uploader
 * reports success. Injection happens in onCreate, so the fields are set before onStartJob runs.
 * onStartJob returns true because the work continues in the callback, which calls jobFinished with
 * a retry request on failure and without one on success.
 */
package com.garnorio.maintenance.app.service;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.garnorio.maintenance.app.base.BaseApplication;

import javax.inject.Inject;

import app.di.JobComponentImpl;

import openings.OpeningStore;

import api.OpeningUploader;

public class UploadOpeningJob extends JobService {

    @Inject public OpeningUploader uploader;
    @Inject public OpeningStore openingStore;

    @Override
    public void onCreate() {
        super.onCreate();

        JobComponentImpl.builder()
                .appComponent(((BaseApplication) getApplicationContext()).getAppComponent())
                .build()
                .injectUploadOpeningJob(this);
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        uploader.upload(openingStore.getAll(),

                new OpeningUploader.UploadCallback() {
                    @Override
                    public void onFailure() {
                        // The retry flag makes the scheduler run the job again, and the records
                        // are still in the store.
                        jobFinished(params, true);
                    }

                    @Override
                    public void onSuccess() {
                        openingStore.clear();
                        jobFinished(params, false);
                    }
                });

        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Returning true requests rescheduling when the system stops the job early.
        return true;
    }

}
