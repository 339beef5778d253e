/*
 * Checks the startup path: the package's launch intent names SplashActivity, which finishes after
 * starting LoginActivity. The login screen must then show its main layout and become the activity
 * held by the application's shared staffBluetoothView presenter.
 */
package com.garnorio.maintenance.ui.splash.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.garnorio.maintenance.app.base.BaseApplication;
import com.garnorio.maintenance.ui.login.view.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import staff.bluetooth.StaffBluetoothPresenter;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherStartsAndLoginFollows() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // Resolved through the package manager, so the test also checks which activity is declared
        // as the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertNotNull(splash.llMain);
        // Splash finishes itself by the end of setup and leaves the login intent queued on its
        // shadow.
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // Built from the intent splash started, so login receives exactly what splash put into it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertTrue(login.clMain.isShown());
        // The shared StaffBluetoothView follows the current activity, so login can go on to staff.
        assertSame(login, ((StaffBluetoothPresenter) app.staffBluetoothView).activity);
    }
}
