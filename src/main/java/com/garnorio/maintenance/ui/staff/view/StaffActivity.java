/*
 * Runs the staff maintenance screen. The user types a room or picks one from the door list, each
 * button hands that text to the injected StaffPresenter, and the presenter answers through
 * StaffView callbacks that open dialogs. Several dialogs send choices back to the presenter, so
 * control goes from activity to presenter to view and back again for door actions, device
 * assignment, configuration and deletion. onCreate must bind the views and attach this view before
 * loadData runs, and refresh follows on every resume. progressDialog and gettingOpeningsDialog are
 * the only state kept between callbacks.
 */
package com.garnorio.maintenance.ui.staff.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.garnorio.maintenance.R;
import com.garnorio.maintenance.data.building.model.ActionApi;
import com.garnorio.maintenance.ui.custom.dialog.AssignDeviceDialog;
import com.garnorio.maintenance.ui.custom.dialog.BatteryDialog;
import com.garnorio.maintenance.ui.custom.dialog.ConfigDeviceDialog;
import com.garnorio.maintenance.ui.custom.dialog.DeleteDeviceDialog;
import com.garnorio.maintenance.ui.custom.dialog.GenericDialog;
import com.garnorio.maintenance.ui.custom.view.EditTextClearText;
import com.garnorio.maintenance.ui.custom.view.NumberKeyBoard;
import com.garnorio.maintenance.ui.listdoors.view.ListDoorsDialog;
import com.garnorio.maintenance.ui.staff.dialog.ActionsDialog;
import com.garnorio.maintenance.ui.staff.dialog.GettingOpeningsDialog;
import com.garnorio.maintenance.ui.staff.dialog.OpeningsDialog;
import com.garnorio.maintenance.ui.staff.presenter.StaffPresenter;

import views.StaffView;

import java.text.SimpleDateFormat;
import java.util.List;

import javax.inject.Inject;

import app.base.BaseActivity;
import clock.TimeProvider;
import battery.BatteryLevel;
import history.HistoryItem;

import dialogs.LoadingDialog;

/**
 * Staff screen. Every device button first checks hasDeviceAccess and shows a no-permission alert
 * if it fails. Most view callbacks go through runOnUiThread, so the presenter may call them from
 * any thread. showLoading, showEmptyHistory, showOpenings, showDeviceNotFound, showGettingOpenings,
 * hideHistoryLoading, onOpeningUpdated and showPendingOpenings do not, so their callers must already be
 * on the main thread.
 */
public class StaffActivity extends BaseActivity implements StaffView {

    /**
     * ButterKnife.bind fills this and the next three views through StaffActivity_ViewBinding,
     * whose unbind sets them back to null.
     */
    @BindView(R.id.iv_image_profile)
    public ImageView ivProfile;

    @BindView(R.id.kb_keyboard)
    public NumberKeyBoard keyBoard;

    /**
     * Every device button sends this field's text exactly as it stands. The keyboard's next button
     * resets it to a prompt string, and the door list overwrites it with the chosen name.
     */
    @BindView(R.id.et_programmer_room_number)
    public EditTextClearText roomName;

    @BindView(R.id.cl_main)
    public ConstraintLayout clMain;

    /**
     * Set by injectStaffActivity in initViews. It must be non-null before onCreate reaches
     * attachView, or that call throws.
     */
    @Inject
    public StaffPresenter presenter;

    /**
     * Holds only the latest progress dialog. showLoading and showProgramCardWait both overwrite
     * it, and hideLoading dismisses just that one. It stays null until one of them has run,
     * so hideLoading must not come first.
     */
    public LoadingDialog progressDialog;
    /**
     * Null until showGettingOpenings runs, which is why onOpeningUpdated and hideHistoryLoading check
     * it.
     */
    public GettingOpeningsDialog gettingOpeningsDialog;

    @Override
    public View getContentView() {
        // Null until ButterKnife.bind has run in onCreate.
        return clMain;
    }

    @Override
    public void initViews() {
        activityComponent.injectStaffActivity(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The layout must be set before ButterKnife.bind, because the binding looks up every view
        // by id in it and fails on any that is missing.
        setContentView(R.layout.staff_layout);
        ButterKnife.bind(this);
        // Attaching first means the view callbacks that loadData or refresh trigger have a target.
        presenter.attachView(this);

        keyBoard.setNextText(R.string.keyboard_select);
        // Focusing the room field therefore does not raise the system keyboard.
        disableSoftInput(roomName);

        // A tap on the keyboard's next button resets the room field to the prompt text instead of
        // submitting it.
        keyBoard.setOnClickNextButton(this::clearRoomName);
        presenter.loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also runs straight after onCreate on first launch, so a fresh screen gets both
        // loadData and refresh.
        presenter.refresh();
    }

    @Override
    public void showProfileImage(final byte[] imgProfile) {
        // Glide.with throws when given a destroyed activity, so a late image callback is dropped
        // instead.
        if (!isActivityDestroyed()) {
            Glide.with(this)
                    .load(imgProfile)
                    .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
                    .into(ivProfile);
        }
    }

    public final void disableSoftInput(EditText et) {
        et.setShowSoftInputOnFocus(false);
    }

    private void clearRoomName() {
        roomName.setText(R.string.keyboard_select_input);
    }

    private void setRoomName(String name) {
        roomName.setText(name);
    }

    @OnClick
    public void openDoor() {
        if (presenter.hasDeviceAccess(this)) {
            presenter.requestOpenDoor(roomName.getText()
                    .toString());
        } else {
            showNoPermission();
        }
    }

    @OnClick
    public void battery() {
        if (presenter.hasDeviceAccess(this)) {
            presenter.requestBattery(roomName.getText()
                    .toString());
        } else {
            showNoPermission();
        }
    }

    @OnClick
    public void hour() {
        if (presenter.hasDeviceAccess(this)) {
            // Hour access and openings go ahead only when automatic time is on; otherwise the user
            // is offered the date settings.
            if (isAutoTimeEnabled(this)) {
                presenter.requestHourAccess(roomName.getText().toString());
            } else {
                showAutoTimeDialog();
            }
        } else {
            showNoPermission();
        }
    }

    /**
     * A null context or a missing AUTO_TIME value, which falls back to the default 0, both count
     * as disabled. Any non-zero value counts as enabled.
     */
    public static boolean isAutoTimeEnabled(@Nullable Context context) {
        if (context == null)
            return false;
        return Settings.System.getInt(
                context.getContentResolver(),
                Settings.System.AUTO_TIME,
                0) != 0;
    }

    public final void showAutoTimeDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.automatic_time)
                .setNegativeButton(R.string.close, StaffActivity::onCloseDialog)
                .setPositiveButton(R.string.configuration, this::openDateSettings)
                .show();
    }

    /**
     * Left empty because an AlertDialog button already dismisses the dialog.
     */
    public static void onCloseDialog(DialogInterface dialog, int which) {
    }

    private void openDateSettings(DialogInterface dialog, int which) {
        // Opens the system date and time settings screen so the user can turn automatic time on.
        startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
    }

    @OnClick
    public void openings() {
        if (presenter.hasDeviceAccess(this)) {
            if (isAutoTimeEnabled(this)) {
                presenter.requestOpenings(roomName.getText().toString());
            } else {
                showAutoTimeDialog();
            }
        } else {
            showNoPermission();
        }
    }

    @OnClick
    public void programCard() {
        if (presenter.hasDeviceAccess(this)) {
            presenter.requestProgramCard(roomName.getText()
                    .toString());
        } else {
            showNoPermission();
        }
    }

    @OnClick
    public void assignDevice() {
        if (presenter.hasDeviceAccess(this)) {
            presenter.requestAssignDevice(roomName.getText()
                    .toString());
        } else {
            showNoPermission();
        }
    }

    @OnClick
    public void debug() {
        if (presenter.hasDeviceAccess(this)) {
            presenter.requestDebug(roomName.getText()
                    .toString());
        } else {
            showNoPermission();
        }
    }

    @OnClick
    public void reset() {
        if (presenter.hasDeviceAccess(this)) {
            presenter.requestReset(roomName.getText()
                    .toString());
        } else {
            showNoPermission();
        }
    }

    @OnClick
    public void searchDoor() {
        // Clicks already arrive on the main thread, where runOnUiThread runs the action at once.
        runOnUiThread(this::showListDoors);
    }

    private void showListDoors() {
        // The door list comes from the presenter on the main thread. Picking an entry writes it
        // into the room field, and setCancelable(false) stops back presses and outside touches
        // from closing the dialog.
        final ListDoorsDialog doorsDialog = new ListDoorsDialog(this,
                presenter.getDoorList());
        doorsDialog.setListener(this::setRoomName);
        doorsDialog.setCancelable(false);
        doorsDialog.show();
    }


    @Override
    public void showData(String msg) {
        runOnUiThread(() -> showMessageDialog(msg));
    }

    private void showMessageDialog(String msg) {
        final GenericDialog dialog = new GenericDialog(this);
        dialog.setMessage(msg);
        dialog.show();
    }

    @Override
    public void showLoading() {
        progressDialog = new LoadingDialog.Builder(this)
                .content(R.string.loading)
                .progress(true, 0)
                .cancelable(false)
                .show();
    }

    @Override
    public void hideLoading() {
        runOnUiThread(this::dismissProgress);
    }

    private void dismissProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void showActions(final List<ActionApi> actions, final String roomName,
                                  boolean showRelease) {
        // The private overload takes showRelease before roomName. Java tells the two apart by
        // parameter order, (List, String, boolean) here against (List, boolean, String) there.
        runOnUiThread(() -> showActions(actions, showRelease, roomName));
    }

    private void showActions(final List<ActionApi> actions, boolean showRelease,
                             @NonNull final String roomName) {
        final ActionsDialog actionsDialog = new ActionsDialog(this,
                actions,
                showRelease);
        actionsDialog.setListener(index ->
                onActionSelected(actions, showRelease, roomName, actionsDialog, index));
        actionsDialog.setCancelable(false);
        actionsDialog.show();
    }

    private void onActionSelected(List<ActionApi> actions, boolean showRelease,
                                  @NonNull String roomName, ActionsDialog actionsDialog,
                                  int actionIndex) {
        // actionIndex must be a valid index into actions, or get throws. With a two-item list,
        // index 1 sends actions.get(1).getDoorAction().
        ActionApi action = actions.get(actionIndex);

        // A null entry sends nothing and leaves the dialog open, so the user can pick again.
        if (action != null) {
            if (showRelease) {
                presenter.executeDoorAction(roomName, action.getDoorAction());
            } else {
                presenter.executeDelayedDoorAction(roomName, action.getDoorAction());
            }
            actionsDialog.dismiss();
        }
    }

    @Override
    public void onOpeningUpdated(HistoryItem history) {
        // The HistoryItem is not read. Each call just calls incrementProgress once on the progress
        // dialog, if it is showing.
        if (gettingOpeningsDialog != null && gettingOpeningsDialog.isShowing()) {
            gettingOpeningsDialog.incrementProgress();
        }
    }

    public final void showNoPermission() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.no_granted_permissions)
                .setNegativeButton(R.string.close, StaffActivity::onPermissionDialogClose)
                .show();
    }

    /**
     * Left empty because the close button already dismisses the alert.
     */
    public static void onPermissionDialogClose(DialogInterface dialog, int which) {
    }

    @Override
    public void showEmptyHistory() {
        GenericDialog dialog = new GenericDialog(this);
        dialog.setMessageResId(R.string.no_openings);
        dialog.show();
    }

    @Override
    public void showOpenings(List<HistoryItem> openings) {
        // setCancelable(false) means only the dialog's own controls can close the list.
        final OpeningsDialog openingsDialog = new OpeningsDialog(this);
        openingsDialog.setCancelable(false);
        openingsDialog.setOpenings(openings);
        openingsDialog.show();
    }

    @Override
    public void showCardProgrammed() {
        runOnUiThread(this::showProgramCardOk);
    }

    private void showProgramCardOk() {
        final GenericDialog dialog = new GenericDialog(this);
        dialog.setMessage(getString(R.string.msg_program_card_ok));
        dialog.show();
    }

    @Override
    public void showAssignDeviceDialog(final String serialNumber) {
        runOnUiThread(() -> showAssignApprove(serialNumber));
    }

    private void showAssignApprove(final String serialNumber) {
        final AssignDeviceDialog deviceDialog = new AssignDeviceDialog(this, serialNumber);
        // The room name passed to onDeviceAssigned comes from this dialog's listener, not from the
        // screen's room field.
        deviceDialog.setListener((sn, dn) -> onDeviceAssigned(deviceDialog, sn, dn));
        deviceDialog.setCancelable(false);
        deviceDialog.show();
    }

    private void onDeviceAssigned(AssignDeviceDialog deviceDialog, String serialNumber,
                                  String roomName) {
        // The presenter is told before the dialog closes, so its reply callbacks may arrive while
        // the dialog is still dismissing.
        presenter.confirmAssignDevice(serialNumber, roomName);
        deviceDialog.dismiss();
    }

    @Override
    public void showAssignErrorDialog(final String error, final String room) {
        runOnUiThread(() -> showAssignError(error, room));
    }

    private void showAssignError(String error, @NonNull final String room) {
        final GenericDialog dialog = new GenericDialog(this);
        dialog.setMessage(getAssignErrorMessage(error, room));
        dialog.show();
    }

    /**
     * The error text must match exactly, including case and punctuation; anything else yields the
     * unlocalised literal "Error". Only the other-door message includes the room. error must be
     * non-null because equals is called on it.
     */
    public final String getAssignErrorMessage(@NonNull String error, @NonNull String room) {
        if (error.equals("Device assigned to another door")) {
            // For example, this error with room "101" puts "101" into the device_assigned_other
            // string.
            return getString(R.string.device_assigned_other, room);
        } else if (error.equals("There is more than one device with this serial number.")) {
            return getString(R.string.more_device_with_serial);
        } else if (error.equals("Building not found")) {
            return getString(R.string.building_not_found);
        } else if (error.equals("Door not found")) {
            return getString(R.string.door_not_found);
        } else if (error.equals("Device not found")) {
            return getString(R.string.device_not_found);
        } else if (error.equals("This device does not belong to you")) {
            return getString(R.string.device_not_belong_you);
        } else {
            return "Error";
        }
    }

    @Override
    public void showAssignSuccessDialog() {
        runOnUiThread(this::showAssignSuccess);
    }

    private void showAssignSuccess() {
        final GenericDialog dialog = new GenericDialog(this);
        dialog.setMessage(getString(R.string.assign_device_success));
        dialog.show();
    }

    @Override
    public void showResetDone() {
        runOnUiThread(this::showRestartComplete);
    }

    private void showRestartComplete() {
        final GenericDialog dialog = new GenericDialog(this);
        dialog.setMessage(getString(R.string.restart_complete));
        dialog.show();
    }

    @Override
    public void showNoCard() {
        runOnUiThread(this::showNotDeviceTypeDialog);
    }

    private void showNotDeviceTypeDialog() {
        final GenericDialog dialog = new GenericDialog(this);
        dialog.setMessage(getString(R.string.msg_error_not_type_device));
        dialog.show();
    }

    @Override
    public void showDoorOpened() {
        runOnUiThread(this::showDoorOpen);
    }

    private void showDoorOpen() {
        final GenericDialog dialog = new GenericDialog(this);
        dialog.setMessageResId(R.string.door_open);
        dialog.show();
    }

    @Override
    public void showError() {
        runOnUiThread(this::showErrorCommand);
    }

    private void showErrorCommand() {
        final GenericDialog dialog = new GenericDialog(this);
        dialog.setMessageResId(R.string.error_command);
        dialog.show();
    }

    @Override
    public void showBattery(final BatteryLevel batteryLevel) {
        runOnUiThread(() -> showBatteryDialog(batteryLevel));
    }

    private void showBatteryDialog(final BatteryLevel batteryLevel) {
        final BatteryDialog batteryDialog = new BatteryDialog(this);
        batteryDialog.setStatus(batteryLevel);
        batteryDialog.show();
    }

    @Override
    public void showDeviceNotFound() {
        // Anchored on the root layout rather than on a dialog, so the message shows on the screen
        // itself.
        final Snackbar snackbar = Snackbar.make(findViewById(R.id.cl_main),
                R.string.programmer_incorrect_room,
                Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public void showConnectionError() {
        runOnUiThread(this::showNoDevice);
    }

    private void showNoDevice() {
        final GenericDialog dialog = new GenericDialog(this);
        dialog.setMessageResId(R.string.no_device_detected);
        dialog.show();
    }

    @Override
    public void showHourSet() {
        // The pattern comes from a string resource and uses the default locale.
        final SimpleDateFormat format =
                new SimpleDateFormat(getString(R.string.format_date_seconds));
        // The time is read on the calling thread before the post, so the dialog shows when
        // showHourSet was called, not when the dialog appeared.
        final String formattedDate =
                format.format(TimeProvider.getInstance().now());
        runOnUiThread(() -> showDoorInHour(formattedDate));
    }

    private void showDoorInHour(String time) {
        final GenericDialog dialog = new GenericDialog(this);
        dialog.setMessage(getString(R.string.door_in_hour, time));
        dialog.show();
    }

    @Override
    public void showGettingOpenings(final int numOpenings) {
        // A second call replaces the reference, so later updates and hideHistoryLoading reach only
        // the newest dialog.
        gettingOpeningsDialog = new GettingOpeningsDialog(this);
        gettingOpeningsDialog.setCancelable(false);
        // onOpeningUpdated advances this dialog one step per call. After showGettingOpenings(5),
        // it takes five updates to reach the total.
        gettingOpeningsDialog.setTotal(numOpenings);
        gettingOpeningsDialog.show();
    }

    @Override
    public void hideHistoryLoading() {
        // Does nothing if showGettingOpenings never ran or the dialog is already closed.
        if (gettingOpeningsDialog != null && gettingOpeningsDialog.isShowing()) {
            gettingOpeningsDialog.dismiss();
        }
    }

    @Override
    public void showPendingOpenings() {
        GenericDialog dialog = new GenericDialog(this);
        dialog.setMessageResId(R.string.pending_openings);
        dialog.show();
    }

    /* --- PROGRAM CARD --- */

    @Override
    public void showCardLoading() {
        // Runs on the main thread through runOnUiThread, unlike showLoading, so the presenter may
        // call it from any thread.
        runOnUiThread(this::showProgramCardWait);
    }

    private void showProgramCardWait() {
        // Shares progressDialog with showLoading, so hideLoading afterwards closes this wait
        // dialog.
        progressDialog = new LoadingDialog.Builder(this)
                .content(R.string.msg_wait_program_card)
                .progress(true, 0)
                .cancelable(false)
                .show();
    }

    @Override
    public void showUnassignSuccessDialog() {
        runOnUiThread(this::showUnassignSuccess);
    }

    private void showUnassignSuccess() {
        final GenericDialog dialog = new GenericDialog(this);
        dialog.setMessage(getString(R.string.unassign_device_success));
        dialog.show();
    }

    /* --- CONFIG DEVICE --- */

    @Override
    public void showConfigDeviceDialog(@NonNull final String serialNumber) {
        runOnUiThread(() -> showConfigDevice(serialNumber));
    }

    private void showConfigDevice(@NonNull String serialNumber) {
        // getDeviceConfig is called on the main thread here, inside the runOnUiThread block.
        final ConfigDeviceDialog dialog = new ConfigDeviceDialog(this,
                presenter.getDeviceConfig(serialNumber));
        dialog.setListener(new ConfigDeviceDialog.ConfigDeviceListener() {
            @Override
            public void onUnassign(String serialNumber) {
                // Unassign leads to the delete confirmation and assign leads to the assign dialog.
                // In both branches the next dialog opens before this one closes.
                showDeleteDevice(serialNumber);
                dialog.dismiss();
            }

            @Override
            public void onAssign(String serialNumber) {
                // This posts through runOnUiThread, which on the main thread opens the assign
                // dialog at once.
                showAssignDeviceDialog(serialNumber);
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    public final void showDeleteDevice(@NonNull final String serialNumber) {
        final DeleteDeviceDialog deleteDeviceDialog = new DeleteDeviceDialog(this, serialNumber);
        // setCancelable(false) stops back presses and outside touches from closing the
        // confirmation.
        deleteDeviceDialog.setListener((sn) -> onDeviceDeleted(deleteDeviceDialog, sn));
        deleteDeviceDialog.setCancelable(false);
        deleteDeviceDialog.show();
    }

    private void onDeviceDeleted(DeleteDeviceDialog deleteDeviceDialog,
                                 String serialNumber) {
        // Passes the device serial number to the presenter, then closes the confirmation.
        presenter.deleteDevice(serialNumber);
        deleteDeviceDialog.dismiss();
    }
}
