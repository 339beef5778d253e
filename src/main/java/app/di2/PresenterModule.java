/*
 * Builds the two presenters. LoginPresenterImp is made from the Bluetooth view, a TaskUseCase and
 * the session, and StaffPresenterImp from sixteen collaborators: Bluetooth view and link,
 * preferences, session, API clients, use cases and the Context. Every call creates a new
 * presenter, and the module holds nothing between calls.
 */
package app.di2;

import android.content.Context;

import api.CommandApi;
import api.OpeningUploader;
import app.ble.opening.ActionsSyncApi;
import app.ble.opening.BatteryView;
import app.ble.opening.ConnectView;
import app.ble.opening.DeviceDataView;
import app.ble.opening.DeviceRequestHandler;
import app.ble.opening.HistoryView;
import app.ble.opening.OpeningSyncApi;
import app.ble.opening.SessionEvents;
import staff.bluetooth.StaffBluetoothView;
import com.garnorio.maintenance.ui.login.presenter.LoginPresenter;
import com.garnorio.maintenance.ui.login.presenter.LoginPresenterImp;
import com.garnorio.maintenance.ui.staff.presenter.StaffPresenter;
import com.garnorio.maintenance.ui.staff.presenter.StaffPresenterImp;
import bluetooth.link.DeviceLink;
import app.reception.ReceptionPanelPreferences;
import session.DeviceSession;
import usecase.AuthUseCase;
import usecase.TaskUseCase;

public class PresenterModule {
    public PresenterModule() {

    }

    /**
     * The TaskUseCase received as loginUseCase goes to LoginPresenterImp as its second argument,
     * between the Bluetooth view and the session.
     */
    public LoginPresenter createLoginPresenter(StaffBluetoothView client, TaskUseCase loginUseCase, DeviceSession session) {
        return new LoginPresenterImp(client, loginUseCase, session);
    }

    /**
     * All sixteen arguments reach StaffPresenterImp in exactly the order received. A collaborator
     * added or removed here must match that constructor and StaffPresenterFactory.create.
     */
    public StaffPresenter createStaffPresenter(StaffBluetoothView client, DeviceLink storage, ReceptionPanelPreferences prefs, AuthUseCase authUseCase, HistoryView staffUseCase, BatteryView syncUseCase, DeviceRequestHandler maintenanceUseCase, OpeningUploader uploader, DeviceSession session, DeviceDataView planUseCase, OpeningSyncApi staffCheckUseCase, SessionEvents reportUseCase, ConnectView loginUseCase, CommandApi userRepository, ActionsSyncApi staffListUseCase, Context context) {

        return new StaffPresenterImp(client, storage, prefs, authUseCase, staffUseCase, syncUseCase, maintenanceUseCase, uploader, session, planUseCase, staffCheckUseCase, reportUseCase, loginUseCase, userRepository, staffListUseCase, context);

    }
}
