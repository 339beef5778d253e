/*
 * Builds the dependency component when the process starts, injects the application with it, and
 * uses lifecycle callbacks to keep the shared staffBluetoothView pointed at the current activity.
 * The ObjectBox store is opened on first request and then reused.
 */
package com.garnorio.maintenance.app.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.garnorio.maintenance.data.objectbox.MyObjectBox;

import app.di.AppComponent;
import app.di.AppComponentImpl;
import app.di2.AppModule;

import io.objectbox.BoxStore;

import staff.bluetooth.StaffBluetoothView;

/**
 * Builds the application component and the ObjectBox store, and keeps the shared
 * StaffBluetoothView pointed at the current activity.
 */
public class BaseApplication extends Application {
    /**
     * Filled by injectApplication in onCreate; the lifecycle callbacks dereference it, so
     * injection must finish before any activity is created.
     */
    public StaffBluetoothView staffBluetoothView;

    private AppComponent appComponent;
    private BoxStore boxStore;

    @Override
    public void onCreate() {
        super.onCreate();
        appComponent = AppComponentImpl.builder().setAppModule(new AppModule(this)).build();
        appComponent.injectApplication(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Set on both create and resume, so returning to an earlier activity on the back
                // stack points the view at that activity again.
                staffBluetoothView.setActivity(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                staffBluetoothView.setActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    // Built on first use, so screens that never touch the store don't load its native library.
    public synchronized BoxStore getBoxStore() {
        // Because the method is synchronized, concurrent first calls build a single store, and
        // every later call returns that same instance.
        if (boxStore == null) {
            boxStore = MyObjectBox.builder().androidContext(this).build();
        }
        return boxStore;
    }
}
