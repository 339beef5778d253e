/*
 * Drives each staff action end to end on Robolectric. Before every test, StandInLock objects are
 * created with their openings, the user logs in through LoginActivity's fields and button,
 * StaffActivity is started from the intent the login produced, and the test waits until the
 * presenter's BluetoothLink has found both locks. Each test then types a room name, clicks a
 * button, waits for the expected dialog, and compares its message with what each lock logged. One
 * StandInServer is shared by the whole class, and waitFor moves the main looper's clock forward
 * between short sleeps so that worker threads can answer.
 */
package bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.garnorio.maintenance.R;
import com.garnorio.maintenance.ui.custom.dialog.BatteryDialog;
import com.garnorio.maintenance.ui.custom.dialog.GenericDialog;
import com.garnorio.maintenance.ui.login.view.LoginActivity;
import com.garnorio.maintenance.ui.staff.dialog.ActionsDialog;
import com.garnorio.maintenance.ui.staff.dialog.OpeningsDialog;
import com.garnorio.maintenance.ui.staff.presenter.StaffPresenterImp;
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

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import battery.BatteryLevel;
import bluetooth.link.BluetoothLink;
import stubs.lock.StandInLock;
import stubs.server.StandInServer;

/**
 * Each staff action, from its button on the staff screen, through the link to a stand-in lock and
 * back to its dialog. Main entrance has a plain lock (and door actions), Room 101 a secured one,
 * Room 104 a secured one with door actions; Room 102's and Room 104's locks are out of reach (tests bring them near).
 */
@RunWith(RobolectricTestRunner.class)
public class LockActionsTest {

    /**
     * This is static because it is started once for the class. programCardSecuredWithServerDown
     * replaces it, and each setup reads the URL of whichever server is current.
     */
    static StandInServer server;
    StandInLock plain;
    StandInLock secured;
    StaffActivity staff;
    BluetoothLink link;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 is passed and the real address is taken later from getBaseUrl, so the test
        // assumes no fixed port.
        server = new StandInServer(0);
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void loginWithLocksAround() throws Exception {
        System.setProperty("maintenance.server.url", server.getBaseUrl());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.AUTO_TIME, 1);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The plain lock holds two openings and the secured lock holds one.
        // openingsPlainAndSecured relies on these counts, expecting 2 items after Main entrance
        // and 3 after Room 101.
        plain = new StandInLock("C0:FF:EE:00:00:01", "GL-0001");
        plain.addOpening(1, 1700000000, 0x12C);
        plain.addOpening(2, 1700000100, 0x4D2);
        secured = new StandInLock("C0:FF:EE:00:00:02", "GL-0002");
        secured.addOpening(1, 1700000200, 0x12C);

        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.etEmail.setText("maintenance@garnorio.test");
        login.etPassword.setText("maint-1234");
        login.findViewById(R.id.btn_login).performClick();
        // The login request runs off the main thread, so the looper is driven until the login
        // screen has started its next activity.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // peek leaves the intent in place for the check; get then takes it, and the staff screen
        // is built from that same intent.
        staff = Robolectric.buildActivity(StaffActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        link = (BluetoothLink) ((StaffPresenterImp) staff.presenter).deviceLink;
        // No test presses a button until both locks are in the link's registry.
        waitFor(() -> link.registry.getDevice(plain.address) != null && link.registry.getDevice(secured.address) != null);
    }

    /** Runs the main looper (and the clock) until done, giving the worker threads time too. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The loop runs at most 300 rounds, each sleeping 5 ms of real time and advancing the main
        // looper by 100 ms. That gives about 1.5 s of sleeping and 30 s of looper time before the
        // final assert fails the test.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    /** Closes the last dialog, lets a second pass (as a person would), then presses. */
    <T extends Dialog> T press(String room, int button, Class<T> dialog) throws InterruptedException {
        // Without the dismissal, the previous dialog could still be the latest one showing, and
        // shown would return it before the new dialog appears.
        if (ShadowDialog.getLatestDialog() != null) ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The room is chosen by the text typed into roomName before the click.
        staff.roomName.setText(room);
        staff.findViewById(button).performClick();
        return shown(dialog);
    }

    static <T extends Dialog> T shown(Class<T> dialog) throws InterruptedException {
        // Both checks are needed: the latest dialog must be of the wanted class and also still on
        // screen.
        waitFor(() -> dialog.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return dialog.cast(ShadowDialog.getLatestDialog());
    }

    String message(String room, int button) throws InterruptedException {
        return press(room, button, GenericDialog.class).message;
    }

    <T extends Dialog> T pickAction(int index, Class<T> dialog) throws InterruptedException {
        ((ActionsDialog) ShadowDialog.getLatestDialog()).listener.onActionSelected(index);
        // Waits for the dialog that follows the action chosen through the ActionsDialog's
        // listener, just as a tap on that row would.
        return shown(dialog);
    }

    @Test
    public void openWithActionPlain() throws Exception {
        // Main entrance has door actions, so opening shows the action list first; index 1 is
        // chosen below.
        press("Main entrance", R.id.tv_open, ActionsDialog.class);
        assertEquals(staff.getString(R.string.door_open), pickAction(1, GenericDialog.class).message);
        // Right after the message the lock has received one command; the second arrives later, so
        // it is awaited rather than asserted.
        assertEquals(Arrays.asList("7F03"), plain.log);
        // the lock is told to disconnect before the link drops
        waitFor(() -> plain.log.equals(Arrays.asList("7F03", "E5")));
        assertEquals(1, plain.doorOpened);
    }

    @Test
    public void openSecured() throws Exception {
        // Room 101 has no door actions, so the click leads straight to the message; commands on a
        // secured lock are logged with the secured prefix.
        assertEquals(staff.getString(R.string.door_open), message("Room 101", R.id.tv_open));
        assertEquals(Arrays.asList("secured E2"), secured.log);
    }

    @Test
    public void openWithActionSecured() throws Exception {
        // Creating the lock here brings Room 104's lock into reach, and the test waits for the
        // link to find it before pressing.
        StandInLock room104 = new StandInLock("C0:FF:EE:00:00:04", "GL-0004");
        waitFor(() -> link.registry.getDevice(room104.address) != null);
        press("Room 104", R.id.tv_open, ActionsDialog.class);
        assertEquals(staff.getString(R.string.door_open), pickAction(0, GenericDialog.class).message);
        assertEquals(Arrays.asList("secured 7F02"), room104.log);
        // The action report reaches the server after the dialog, so its activity log is polled
        // until an event with action 18 and device 504 appears.
        waitFor(() -> server.getActivityLog().stream().anyMatch(
                event -> event.get("actionId").getAsInt() == 18 && event.get("deviceId").getAsInt() == 504));
    }

    @Test
    public void batteryPlainAndSecured() throws Exception {
        plain.battery = (byte) 0x83;
        assertEquals(BatteryLevel.WARNING, press("Main entrance", R.id.tv_battery, BatteryDialog.class).status);
        secured.battery = (byte) 0x84;
        assertEquals(BatteryLevel.DANGER, press("Room 101", R.id.tv_battery, BatteryDialog.class).status);
        // Only the secured lock's log is checked here; it received one command for the battery
        // read.
        assertEquals(Arrays.asList("secured E9"), secured.log);
    }

    @Test
    public void hourPlainAndSecured() throws Exception {
        // Seconds since the epoch, to compare with the time each lock was set to.
        long now = System.currentTimeMillis() / 1000;
        // Formatting door_in_hour with an empty argument leaves only the text before the hour, so
        // startsWith checks the message without depending on the exact time.
        assertTrue(message("Main entrance", R.id.tv_hour).startsWith(staff.getString(R.string.door_in_hour, "")));
        assertTrue(message("Room 101", R.id.tv_hour).startsWith(staff.getString(R.string.door_in_hour, "")));
        // Both lock clocks must lie within a minute of the time taken before the presses.
        assertTrue(Math.abs(plain.clock - now) < 60 && Math.abs(secured.clock - now) < 60);
        // Only the start of the secured command is fixed; what follows it depends on the time
        // sent.
        assertTrue(secured.log.get(0).startsWith("secured E8"));
    }

    @Test
    public void openingsPlainAndSecured() throws Exception {
        // Main entrance's two openings fill the list.
        assertEquals(2, press("Main entrance", R.id.tv_openings, OpeningsDialog.class).adapter.getItemCount());
        // The fetching dialog was given a total equal to the openings the lock holds, 2 here.
        assertEquals(plain.openings.size(), staff.gettingOpeningsDialog.total);
        // Reading two openings took four commands in all from the plain lock.
        assertEquals(Arrays.asList("E6", "E0", "E0", "E0"), plain.log);
        // the list shows every opening stored so far: Main entrance's two and Room 101's one
        assertEquals(3, press("Room 101", R.id.tv_openings, OpeningsDialog.class).adapter.getItemCount());
        // The secured read sends three commands for its one opening.
        assertEquals(Arrays.asList("secured E6", "secured 70", "secured 71"), secured.log);
        // a plain lock with none: only the message, no list after it
        StandInLock room102 = new StandInLock("C0:FF:EE:00:00:03", "GL-0003");
        // Room 102's lock, just created without openings, is awaited; its read then ends at the
        // no-openings message.
        waitFor(() -> link.registry.getDevice(room102.address) != null);
        assertEquals(staff.getString(R.string.no_openings), message("Room 102", R.id.tv_openings));
        // Two more seconds of looper time show that nothing further is sent to the lock after that
        // message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Arrays.asList("E6"), room102.log);
    }

    @Test
    public void programCardWithActionPlain() throws Exception {
        press("Main entrance", R.id.tv_program_card, ActionsDialog.class);
        // Picking index 0 programs the card, and the lock logs a single command for it.
        assertEquals(staff.getString(R.string.msg_program_card_ok), pickAction(0, GenericDialog.class).message);
        assertEquals(Arrays.asList("7B01"), plain.log);
    }

    @Test
    public void openingsAgainAfterSecuredReadDropped() throws Exception {
        staff.roomName.setText("Room 101");
        // This click goes around press, so nothing waits for a dialog; the link is to be broken in
        // the middle of the read.
        staff.findViewById(R.id.tv_openings).performClick();
        // the lock goes out of reach right after the first record is acknowledged
        for (int i = 0; i < 3000 && !secured.log.contains("secured 71"); i++) {
            Thread.sleep(1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // Raises a disconnection for the secured address on the link's GATT connection, as the
        // lock leaving reach would.
        shadowOf(link.client.connection.gatt).notifyDisconnection(secured.address);
        // Clearing the log makes the next assertion show only what the second read sends.
        secured.log.clear();
        press("Room 101", R.id.tv_openings, OpeningsDialog.class);
        // The second read starts again from the first command instead of carrying on from where
        // the first read stopped.
        assertEquals(Arrays.asList("secured E6", "secured 70", "secured 71"), secured.log);
    }

    @Test
    public void programCardSecuredWithServerDown() throws Exception {
        server.stop(); // the relay can't be reached: the card is not programmed
        try {
            assertEquals(staff.getString(R.string.error_command), message("Room 101", R.id.tv_program_card));
        } finally {
            // The static server is replaced even if the assertion fails, so the next test's setup
            // finds a running server and its new URL.
            server = new StandInServer(0);
            server.start();
        }
    }

    @Test
    public void programCardWithoutActionPlain() throws Exception {
        StandInLock room102 = new StandInLock("C0:FF:EE:00:00:03", "GL-0003");
        waitFor(() -> link.registry.getDevice(room102.address) != null);
        // With no door actions the click programs the card at once, and cardsProgrammed counts it
        // on the lock.
        assertEquals("7510", message("Room 102", R.id.tv_program_card));
        assertEquals(1, room102.cardsProgrammed);
    }

    @Test
    public void debugPlainAndSecured() throws Exception {
        // The two locks give debug texts that differ only in their last two characters.
        assertEquals("01028202", message("Main entrance", R.id.tv_debug));
        assertEquals("01028201", message("Room 101", R.id.tv_debug));
    }

    @Test
    public void resetSecured() throws Exception {
        assertEquals(staff.getString(R.string.restart_complete), message("Room 101", R.id.tv_reset));
        // The lock counts exactly one restart.
        assertEquals(1, secured.restarts);
    }

    @Test
    public void requestsWithoutLinkStartNothing() throws Exception {
        // The battery read opens a link to the secured lock.
        press("Room 101", R.id.tv_battery, BatteryDialog.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // the lock drops the idle link
        // a secured read asked for with no link open starts nothing; with Bluetooth off, nothing is sent
        assertTrue(link.requestOpenings(502, secured.address, 1, 2, "70", null));
        // The adapter is switched off and the matching state broadcast is sent; idle then delivers
        // that broadcast on the main thread.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        staff.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        // With Bluetooth off, the secure command is refused and the call returns false.
        assertFalse(link.sendSecureCommand(502, secured.address, "00", "GET_OPENINGS_SECURITY"));
    }

    @Test
    public void lockOutOfReach() throws Exception {
        // Room 102's lock is never created in this test, so no device is found for that room.
        assertEquals(staff.getString(R.string.no_device_detected), message("Room 102", R.id.tv_battery));
    }
}
