/*
 * Abstract contract for the staff screen's presenter, attached to a StaffView. StaffActivity
 * passes its room field's text to the request methods once hasDeviceAccess allows it, and answers
 * come back through the view's show methods.
 */
package com.garnorio.maintenance.ui.staff.presenter;

import android.content.Context;

import com.garnorio.maintenance.app.base.BasePresenter;

import views.StaffView;

import model.Building;
import model.BuildingRegistry;

public abstract class StaffPresenter extends BasePresenter<StaffView> {

    public abstract void requestOpenDoor(String roomName);

    public abstract void requestBattery(String roomName);

    public abstract void requestHourAccess(String roomName);

    public abstract void requestOpenings(String roomName);

    public abstract void requestProgramCard(String roomName);

    public abstract void requestAssignDevice(String roomName);

    public abstract void requestDebug(String roomName);

    public abstract void requestReset(String roomName);

    public abstract void deleteDevice(String roomName);

    public abstract void confirmAssignDevice(String serialNumber, String roomName);

    public abstract Building getDeviceConfig(String serial);

    public abstract BuildingRegistry getDoorList();

    /**
     * StaffActivity calls this when the actions dialog was opened with showRelease true, and
     * executeDelayedDoorAction otherwise, passing the chosen action's getDoorAction value.
     */
    public abstract void executeDoorAction(String roomName, int action);

    public abstract void executeDelayedDoorAction(String roomName, int action);

    public abstract boolean hasDeviceAccess(Context context);

    public abstract void loadData();

    public abstract void refresh();
}
