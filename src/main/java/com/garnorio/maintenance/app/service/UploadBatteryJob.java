/*
 * Job that sends every stored battery reading through the uploader and empties the store only
 * after the upload reports success. Dependencies are injected in onCreate, which runs before the
 * system calls onStartJob. The upload is asynchronous: onStartJob returns true to keep the job
 * running, and the callback ends it, asking for a retry on failure.
 */
package com.garnorio.maintenance.app.service;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.garnorio.maintenance.app.base.BaseApplication;

import javax.inject.Inject;

import app.battery.BatteryStore;

import app.di.JobComponentImpl;

import api.BatteryUploader;

public class UploadBatteryJob extends JobService {

    @Inject public BatteryUploader uploader;
    @Inject public BatteryStore batteryStore;

    @Override
    public void onCreate() {
        super.onCreate();

        JobComponentImpl.builder().appComponent(((BaseApplication) getApplicationContext()).getAppComponent())
                .build()
                .injectUploadBatteryJob(this);
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        uploader.upload(batteryStore.getAll(),

                new BatteryUploader.UploadCallback() {
                    @Override
                    public void onFailure() {
                        // Passing true asks the scheduler to reschedule, and the readings stay in
                        // the store for that retry.
                        jobFinished(params, true);
                    }

                    @Override
                    public void onSuccess() {
                        batteryStore.clear();
                        jobFinished(params, false);
                    }
                });

        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Returning true asks the system to reschedule the job if it is stopped before jobFinished
        // is called.
        return true;
    }

}
