/*
 * Checks on Robolectric that the application's dependency graph reaches each screen and background
 * job. The server URL property is set first. App-wide objects are then compared by identity, and
 * LoginActivity, StaffActivity and both upload job services are created so the concrete types of
 * their injected members can be checked.
 */
package app.di;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.garnorio.maintenance.app.base.BaseApplication;
import com.garnorio.maintenance.app.service.UploadBatteryJob;
import com.garnorio.maintenance.app.service.UploadOpeningJob;
import com.garnorio.maintenance.ui.login.presenter.LoginPresenterImp;
import com.garnorio.maintenance.ui.login.view.LoginActivity;
import com.garnorio.maintenance.ui.staff.presenter.StaffPresenterImp;
import com.garnorio.maintenance.ui.staff.view.StaffActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.battery.ObjectBoxBatteryStore;
import batteryupload.BatteryUploaderImpl;
import openings.OpeningStoreImpl;
import openingupload.OpeningUploaderImpl;

@RunWith(RobolectricTestRunner.class)
public class InjectionTest {

    @After
    public void tearDown() {
        // System properties belong to the whole JVM, so the URL is removed here to keep it from
        // reaching later tests run in the same process.
        System.clearProperty("maintenance.server.url");
    }

    @Test
    public void activitiesAndJobsGetTheirMembers() {
        // Server calls made on screen start go to a closed local port, never to the fixed host.
        System.setProperty("maintenance.server.url", "http://127.0.0.1:9/rest/v1/");
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        AppComponent appComponent = app.getAppComponent();
        // App-wide values are built once and shared.
        assertSame(appComponent.getDeviceSession(), appComponent.getDeviceSession());
        // The application's own field and the component's getter must give one and the same
        // instance.
        assertSame(app.staffBluetoothView, appComponent.getStaffBluetoothView());

        // Only create() is run and the presenter is already set, so injection must happen no later
        // than onCreate.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).create().get();
        assertTrue(login.presenter instanceof LoginPresenterImp);

        StaffActivity staff = Robolectric.buildActivity(StaffActivity.class).create().get();
        assertTrue(staff.presenter instanceof StaffPresenterImp);

        // The services are built and created as the system would build them, but no job is
        // started, so only injection is exercised.
        UploadBatteryJob batteryJob = Robolectric.buildService(UploadBatteryJob.class).create().get();
        assertTrue(batteryJob.batteryStore instanceof ObjectBoxBatteryStore);
        assertTrue(batteryJob.uploader instanceof BatteryUploaderImpl);

        UploadOpeningJob openingJob = Robolectric.buildService(UploadOpeningJob.class).create().get();
        assertTrue(openingJob.openingStore instanceof OpeningStoreImpl);
        assertTrue(openingJob.uploader instanceof OpeningUploaderImpl);
    }
}
