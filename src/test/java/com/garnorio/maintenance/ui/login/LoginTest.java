/*
 * Drives LoginActivity end to end against a StandInServer started once for the class. Each screen
 * test types an email and password, clicks the login button, then waits for either a started
 * StaffActivity or a GenericDialog carrying an expected message. It waits by polling while idling
 * the main looper. The server URL reaches the app through the maintenance.server.url system
 * property. The last test skips the screen: it calls ReadApiImpl with a session whose token is
 * "unknown-token", and checks that one more login happens and the read still completes.
 */
package com.garnorio.maintenance.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.garnorio.maintenance.R;
import com.garnorio.maintenance.ui.custom.dialog.GenericDialog;
import com.garnorio.maintenance.ui.login.view.LoginActivity;
import com.garnorio.maintenance.ui.staff.view.StaffActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import model.BuildingRegistry;
import permission.Permissions;
import read.ReadApiImpl;
import readdata.ReadRepositoryImpl;
import session.DeviceSessionImpl;
import stubs.server.StandInServer;
import api.ReadApi;

/**
 * Login through the app's own classes against the stand-in server: the four outcomes of the login
 * screen, and the re-login BaseApiClient does on a 401.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Given port 0; the tests learn the server's real address only through getBaseUrl.
        server = new StandInServer(0);
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAppAtServer() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permissions.required());
        // Set before every test rather than once, since unreachableServerShowsCheckConnection
        // overwrites it with a stopped server's URL.
        System.setProperty("maintenance.server.url", server.getBaseUrl());
    }

    /**
     * Polls up to 200 times with a 50 ms sleep, about 10 s at most, and idles the main looper each
     * round so that results posted to it run; the final assertTrue fails the test on timeout.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Returns right after the click without waiting; the login result arrives later through the
     * main looper, so callers follow this with waitFor.
     */
    static LoginActivity login(String email, String password) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        activity.etEmail.setText(email);
        activity.etPassword.setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    static void assertDialog(LoginActivity activity, int message) throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof GenericDialog);
        assertEquals(activity.getString(message), ((GenericDialog) ShadowDialog.getLatestDialog()).message);
        // The loading dialog must already be closed once the result dialog shows.
        assertTrue(!activity.loadingDialog.isShowing());
    }

    @Test
    public void rightPairOpensStaffScreen() throws Exception {
        LoginActivity activity = login("maintenance@garnorio.test", "maint-1234");
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // returns it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(StaffActivity.class.getName(), started.getComponent().getClassName());
        // New DeviceSessionImpl instances read back what the login stored: customer 1, user 11 and
        // a non-empty image.
        assertEquals(1, new DeviceSessionImpl(activity).getCustomerId());
        assertEquals(11, new DeviceSessionImpl(activity).getUserId());
        assertTrue(!new DeviceSessionImpl(activity).getImage().isEmpty());
    }

    @Test
    public void wrongPairShowsIncorrectCredentials() throws Exception {
        assertDialog(login("maintenance@garnorio.test", "wrong"), R.string.incorrect_credentials);
    }

    @Test
    public void unreachableServerShowsCheckConnection() throws Exception {
        // Started and then stopped, so its base URL names an address where no server now answers.
        StandInServer down = new StandInServer(0);
        down.start();
        down.stop();
        System.setProperty("maintenance.server.url", down.getBaseUrl());
        assertDialog(login("maintenance@garnorio.test", "maint-1234"), R.string.check_connection);
    }

    @Test
    public void accountNotAllowedShowsAccessNotAllowed() throws Exception {
        assertDialog(login("reception@garnorio.test", "recep-1234"), R.string.access_not_allowed);
    }

    @Test
    public void interruptedPermissionRequestKeepsLoginOpen() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        // Empty permission and result arrays stand for an interrupted request; the login screen
        // must not finish because of it.
        activity.onRequestPermissionsResult(27, new String[0], new int[0]);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void unauthorizedRequestLogsInAgainAndRetries() throws Exception {
        DeviceSessionImpl session = new DeviceSessionImpl(RuntimeEnvironment.getApplication());
        session.setCredentials("maintenance@garnorio.test", "maint-1234");
        session.setToken("unknown-token");
        // Read before the request, so the later check proves exactly one extra login.
        int logins = server.getLoginCount();
        AtomicReference<BuildingRegistry> loaded = new AtomicReference<>();
        new ReadApiImpl(session, new ReadRepositoryImpl()).readBuildings(1, 7, new ReadApi.ReadListener() {
            @Override
            public void onLoaded(BuildingRegistry registry) {
                loaded.set(registry);
            }

            // Failure is ignored, so a failed read shows up only as a waitFor timeout.
            @Override
            public void onFailure() {
            }
        });
        waitFor(() -> loaded.get() != null);
        // One re-login, a new token saved in the session, and the retried read delivering the
        // registry.
        assertEquals(logins + 1, server.getLoginCount());
        assertNotEquals("unknown-token", session.getToken());
        assertEquals("Europe/Madrid", loaded.get().getTimeZone());
    }
}
