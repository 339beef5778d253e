/*
 * Exercises StaffActivity reached the way the app reaches it. Before each test a new StandInServer
 * starts, permissions are granted, the login screen submits a known account, and the staff screen
 * is built from the intent that login started. Tests press screen and dialog buttons through press
 * and click, and wait for each dialog by type through dialog. They read outcomes from the latest
 * GenericDialog and from the server's assignment map and activity log. ButterKnife's static click
 * flag is forced back on around every test, so a click left debounced by one test cannot block the
 * next.
 */
package com.garnorio.maintenance.ui.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garnorio.maintenance.R;
import com.garnorio.maintenance.ui.custom.dialog.AssignDeviceDialog;
import com.garnorio.maintenance.ui.custom.dialog.ConfigDeviceDialog;
import com.garnorio.maintenance.ui.custom.dialog.DeleteDeviceDialog;
import com.garnorio.maintenance.ui.custom.dialog.GenericDialog;
import com.garnorio.maintenance.ui.listdoors.view.ListDoorsDialog;
import com.garnorio.maintenance.ui.login.view.LoginActivity;
import com.garnorio.maintenance.ui.staff.view.StaffActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import permission.Permissions;
import stubs.server.StandInServer;

/**
 * The staff screen as the app joins it: logged in through the login screen against the stand-in
 * server, then the door list, the permission check and the assign / config / unassign dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class StaffScreenTest {

    /**
     * Created anew for each test, so the assignment changes a test makes go to its own server
     * instance.
     */
    StandInServer server;
    StaffActivity activity;

    @Before
    public void logInAndOpenStaffScreen() throws Exception {
        // Called here as well as after each test, in case clicks were left disabled before this
        // test ran.
        enableClicks();
        server = new StandInServer(0);
        server.start();
        System.setProperty("maintenance.server.url", server.getBaseUrl());
        // Granted before the login screen: without them its onCreate asks for them, and that
        // request is a started activity too, so the wait below would not wait for the login.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Permissions.required());
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.etEmail.setText("maintenance@garnorio.test");
        login.etPassword.setText("maint-1234");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // The intent login started is consumed here and passed on, so the staff screen gets
        // whatever login put into it.
        activity = Robolectric.buildActivity(StaffActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        enableClicks();
    }

    /**
     * ButterKnife re-enables clicks through a main-looper post; a test that ends right after a
     * click drops that post and leaves every ButterKnife click disabled for the next test.
     */
    static void enableClicks() throws Exception {
        // enabled is a private static field of DebouncingOnClickListener, so it is reached by
        // reflection and set with a null target.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * Same polling as in the login tests: up to 200 rounds of 50 ms, about 10 s, idling the main
     * looper each round, then failing if the condition still does not hold.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Waits for the latest dialog to be of the given type and returns it. */
    static <T extends Dialog> T dialog(Class<T> type) throws InterruptedException {
        // The showing check matters because a dismissed dialog can stay the latest one; without
        // it, an old dialog of the same type would end the wait at once.
        waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    static void click(Dialog dialog, int id) {
        // Idling first runs pending main-looper posts, including ButterKnife's re-enable after the
        // previous click; a click made before that would be dropped as debounced.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(id).performClick();
    }

    void press(int id) {
        // Same idle as in click, for buttons on the staff screen itself.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    String resultMessage() throws InterruptedException {
        // Every assign or unassign outcome in these tests is read from the next showing
        // GenericDialog.
        return dialog(GenericDialog.class).message;
    }

    // --- door list ---

    @Test
    public void searchFiltersDoorListAndPickSetsRoomField() throws Exception {
        press(R.id.tv_search);
        ListDoorsDialog doors = dialog(ListDoorsDialog.class);
        // All five doors are listed before filtering; the query "102" then has to leave a single
        // one.
        assertEquals(5, doors.adapter.shown.size());

        doors.etFilter.setQuery("102", false);
        waitFor(() -> doors.adapter.shown.size() == 1);
        // The RecyclerView is measured and laid out by hand at 1000 by 1000 px so that view
        // holders exist to be found and clicked.
        doors.rvDoors.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        doors.rvDoors.layout(0, 0, 1000, 1000);
        doors.rvDoors.findViewHolderForAdapterPosition(1).itemView.performClick();

        // Picking a door writes its name into the room field and closes the list.
        assertEquals("Room 102", activity.roomName.getText().toString());
        assertFalse(doors.isShowing());
    }

    // --- permissions ---

    @Test
    public void withoutPermissionsEveryDeviceButtonShowsTheAlert() throws Exception {
        // Denied after the staff screen is already open, so what is tested is the check each
        // button makes when pressed.
        shadowOf((Application) RuntimeEnvironment.getApplication()).denyPermissions(Permissions.required());
        activity.roomName.setText("Room 101");
        for (int id : new int[]{R.id.tv_open, R.id.tv_battery, R.id.tv_hour, R.id.tv_openings,
                R.id.tv_program_card, R.id.tvConfigDevice, R.id.tv_debug, R.id.tv_reset}) {
            press(id);
            AlertDialog alert = dialog(AlertDialog.class);
            assertEquals(activity.getString(R.string.no_granted_permissions),
                    ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
            // Dismissed so that the next round's wait needs a new AlertDialog rather than this
            // one, which would still be showing.
            alert.dismiss();
        }
        // An empty activity log means no button reached the server while permissions were missing.
        assertTrue(server.getActivityLog().isEmpty());
    }

    // --- assign / config / unassign ---

    @Test
    public void doorWithoutDeviceAssignsThroughServer() throws Exception {
        // Room 102's device is taken off first (config → unassign → confirm), then put on Room 103.
        String serial = server.getAssignments().get("Room 102");
        activity.roomName.setText("Room 102");
        press(R.id.tvConfigDevice);
        // Unassign opens DeleteDeviceDialog, whose delete button sends the request.
        click(dialog(ConfigDeviceDialog.class), R.id.tvUnassign);
        click(dialog(DeleteDeviceDialog.class), R.id.tvDelete);
        assertEquals(activity.getString(R.string.unassign_device_success), resultMessage());
        // The door's entry is gone from the server's map itself, not only from the app's view.
        assertNull(server.getAssignments().get("Room 102"));

        activity.roomName.setText("Room 103");
        press(R.id.tvConfigDevice);
        AssignDeviceDialog assign = dialog(AssignDeviceDialog.class);
        assign.txtSerialNumber.getEditText().setText(serial);
        click(assign, R.id.tvAssign);
        assertEquals(activity.getString(R.string.assign_device_success), resultMessage());
        // The same serial now maps to Room 103.
        assertEquals(serial, server.getAssignments().get("Room 103"));
    }

    @Test
    public void assigningADeviceOfAnotherDoorShowsTheServersError() throws Exception {
        activity.roomName.setText("Room 103");
        press(R.id.tvConfigDevice);
        AssignDeviceDialog assign = dialog(AssignDeviceDialog.class);
        // Room 101's serial, still assigned there, is offered for Room 103, so the message must
        // name that other door.
        assign.txtSerialNumber.getEditText().setText(server.getAssignments().get("Room 101"));
        click(assign, R.id.tvAssign);
        assertEquals(activity.getString(R.string.device_assigned_other, "Room 101"), resultMessage());
        // The failed assign leaves Room 103 without a device on the server.
        assertNull(server.getAssignments().get("Room 103"));
    }

    @Test
    public void doorWithDeviceShowsConfigDialogAndItsAssignLeadsToAssignDialog() throws Exception {
        activity.roomName.setText("Room 101");
        press(R.id.tvConfigDevice);
        ConfigDeviceDialog config = dialog(ConfigDeviceDialog.class);
        // The config dialog names both the door and its current serial.
        assertEquals(activity.getString(R.string.device_assigned, "Room 101", server.getAssignments().get("Room 101")),
                config.tvMessage.getText().toString());

        click(config, R.id.tvAssign);
        AssignDeviceDialog assign = dialog(AssignDeviceDialog.class);
        // Choosing assign in the config dialog closes it before the assign dialog shows.
        assertFalse(config.isShowing());
        assign.txtSerialNumber.getEditText().setText(server.getAssignments().get("Main entrance"));
        click(assign, R.id.tvAssign);
        // The serial belongs to Main entrance, so the error names that door.
        assertEquals(activity.getString(R.string.device_assigned_other, "Main entrance"), resultMessage());
    }

    @Test
    public void unassignThroughConfigDialogReachesServer() throws Exception {
        activity.roomName.setText("Room 101");
        press(R.id.tvConfigDevice);
        click(dialog(ConfigDeviceDialog.class), R.id.tvUnassign);
        click(dialog(DeleteDeviceDialog.class), R.id.tvDelete);
        assertEquals(activity.getString(R.string.unassign_device_success), resultMessage());
        assertNull(server.getAssignments().get("Room 101"));
        // The app reads the doors again: Room 101 now offers the assign dialog.
        waitFor(() -> activity.presenter.getDeviceConfig("Room 101").getKey() == null);
        press(R.id.tvConfigDevice);
        dialog(AssignDeviceDialog.class);
    }
}
