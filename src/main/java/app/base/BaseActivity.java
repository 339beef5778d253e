/*
 * Base for the app's activities. On each creation it builds a fresh activity-level injection
 * component from the application's app component, then lets the subclass build its views. It
 * tracks whether the activity has been destroyed. On every resume it restyles the status bar
 * around the subclass's content view, using a light-status-bar flag and the app's status bar
 * color.
 */
package app.base;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import app.di.ActivityComponent;
import app.di.ActivityComponentImpl;

import com.garnorio.maintenance.R;
import com.garnorio.maintenance.app.base.BaseApplication;

import androidx.core.content.ContextCompat;

public abstract class BaseActivity extends AppCompatActivity {
    public ActivityComponent activityComponent;
    /**
     * Reset to false in onCreate and set to true after super.onDestroy, so it reads true only
     * between destruction and any later creation.
     */
    public boolean destroyed = false;

    public abstract void initViews();

    public abstract View getContentView();

    public boolean isActivityDestroyed() {
        return destroyed;
    }

    public final void injectComponent() {
        // Requires the application context to be a BaseApplication; any other type fails the cast
        // with ClassCastException.
        activityComponent = ActivityComponentImpl.builder()
                .setAppComponent(((BaseApplication) getApplicationContext()).getAppComponent())
                .build();
    }

    public void applyStatusBarStyle(View view) {
        // A subclass returning null from getContentView gets no status bar styling at all on
        // resume.
        if (view == null)
            return;

        int statusBarColor = ContextCompat.getColor(this, R.color.status_bar);
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        Window window = getWindow();
        view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);
        window.getDecorView().requestApplyInsets();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        destroyed = false;
        // Injection must precede initViews so views can use activityComponent.
        injectComponent();
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        applyStatusBarStyle(getContentView());
    }
}
