/*
 * Checks on Robolectric that readings taken on the staff screen reach the server through the jobs
 * they schedule. Each test starts its own StandInServer, logs in through LoginActivity, opens
 * StaffActivity from the login's intent, waits until the lock is found, and presses one button for
 * Main entrance. runScheduledJob confirms that a job of the expected class is pending under the
 * expected id, then builds that service and runs it until it reports finished without asking for a
 * retry. Finally the server's records and the job's store are checked.
 */
package com.garnorio.maintenance.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import com.garnorio.maintenance.R;
import com.garnorio.maintenance.app.base.BaseApplication;
import com.garnorio.maintenance.ui.custom.dialog.BatteryDialog;
import com.garnorio.maintenance.ui.login.view.LoginActivity;
import com.garnorio.maintenance.ui.staff.dialog.OpeningsDialog;
import com.garnorio.maintenance.ui.staff.presenter.StaffPresenterImp;
import com.garnorio.maintenance.ui.staff.view.StaffActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import battery.BatteryLevel;
import bluetooth.link.BluetoothLink;
import stubs.lock.StandInLock;
import stubs.server.StandInServer;

/**
 * A battery reading and an openings read made on the staff screen, from a stand-in lock: each is
 * kept in the store and schedules its upload job, and the scheduled job leaves the server holding
 * what was read and the store empty.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadFromStaffScreenTest {

    /**
     * Each test gets a fresh server, started in setup and stopped in tearDown, so records from one
     * test cannot appear in another.
     */
    private StandInServer server;
    private StandInLock lock;
    private StaffActivity staff;
    private BaseApplication app;

    @Before
    public void loginWithLockAround() throws Exception {
        server = new StandInServer(0);
        server.start();
        System.setProperty("maintenance.server.url", server.getBaseUrl());
        app = (BaseApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        Settings.System.putInt(app.getContentResolver(), Settings.System.AUTO_TIME, 1);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        lock = new StandInLock("C0:FF:EE:00:00:01", "GL-0001");
        // The battery byte and the two openings set here are what the tests later expect on the
        // server: device 501 at WARNING, and openings at 1700000000 and 1700000100 in that order.
        lock.battery = (byte) 0x83;
        lock.addOpening(1, 1700000000, 0x12C);
        lock.addOpening(2, 1700000100, 0x4D2);

        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.etEmail.setText("maintenance@garnorio.test");
        login.etPassword.setText("maint-1234");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // The staff screen is built from the same intent the login started.
        staff = Robolectric.buildActivity(StaffActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        BluetoothLink link = (BluetoothLink) ((StaffPresenterImp) staff.presenter).deviceLink;
        waitFor(() -> link.registry.getDevice(lock.address) != null);
    }

    @After
    public void tearDown() {
        server.stop();
        // The application's ObjectBox store is closed after each test so the next test's
        // application can open its own.
        app.getBoxStore().close();
    }

    @Test
    public void batteryReadingReachesTheServer() throws Exception {
        press(R.id.tv_battery, BatteryDialog.class);
        // The battery read is expected to have scheduled job 11; the openings read in the other
        // test is expected to have scheduled job 10.
        UploadBatteryJob job = (UploadBatteryJob) runScheduledJob(11, UploadBatteryJob.class);

        // Only this lock's reading is on the server, stored as the level's ordinal.
        assertEquals(Collections.singletonMap(501, BatteryLevel.WARNING.ordinal()), server.getBatteryLevels());
        // Readings that were uploaded are removed from the store.
        assertTrue(job.batteryStore.getAll().isEmpty());
    }

    @Test
    public void openingsReadReachTheServer() throws Exception {
        press(R.id.tv_openings, OpeningsDialog.class);
        UploadOpeningJob job = (UploadOpeningJob) runScheduledJob(10, UploadOpeningJob.class);

        List<JsonObject> openings = server.getOpenings();
        assertEquals(2, openings.size());
        // Openings arrive in the order they were stored on the lock: the first as CARD and the
        // second as MOBILE.
        assertEquals(501, openings.get(0).get("idDevice").getAsInt());
        assertEquals("CARD", openings.get(0).get("openingType").getAsString());
        assertEquals(1700000000, openings.get(0).get("timestamp").getAsInt());
        assertEquals("MOBILE", openings.get(1).get("openingType").getAsString());
        assertEquals(1700000100, openings.get(1).get("timestamp").getAsInt());
        assertTrue(job.openingStore.getAll().isEmpty());
    }

    private void press(int button, Class<? extends Dialog> result) throws InterruptedException {
        // Every press targets Main entrance, the room of the single lock in this test.
        staff.roomName.setText("Main entrance");
        staff.findViewById(button).performClick();
        waitFor(() -> result.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
    }

    /** Runs the job the app scheduled under this id, as the system would, until it finishes. */
    private JobService runScheduledJob(int id, Class<? extends JobService> type) throws InterruptedException {
        JobInfo info = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(id);
        // If nothing was scheduled under this id, info is null and the test fails here; otherwise
        // the job must belong to the expected class.
        assertEquals(type.getName(), info.getService().getClassName());
        // The service is built directly rather than by the scheduler, and is then started with
        // null parameters.
        JobService job = Robolectric.buildService(type).create().get();
        // Returning true means the work goes on in the background and the job reports through
        // jobFinished later.
        assertTrue(job.onStartJob(null));
        waitFor(() -> shadowOf(job).getIsJobFinished());
        // A finished job with no reschedule request means the upload succeeded.
        assertFalse(shadowOf(job).getIsRescheduleNeeded());
        return job;
    }

    /** Runs the main looper (and the clock) until done, giving the worker threads time too. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Same bound as in LockActionsTest: 300 rounds, each a 5 ms sleep plus 100 ms of looper
        // time.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }
}
