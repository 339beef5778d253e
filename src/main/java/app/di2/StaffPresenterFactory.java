/*
 * Builds a StaffPresenter through PresenterModule.createStaffPresenter, forwarding sixteen
 * collaborators in the order received: Bluetooth view and link, preferences, session, use cases,
 * API clients and the Context. The module returns a new StaffPresenterImp, and
 * checkNotNullFromProvides throws NullPointerException if it is null.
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
import com.garnorio.maintenance.ui.staff.presenter.StaffPresenter;
import dagger.internal.Preconditions;
import bluetooth.link.DeviceLink;
import app.reception.ReceptionPanelPreferences;
import session.DeviceSession;
import usecase.AuthUseCase;

public final class StaffPresenterFactory {
  public static StaffPresenter create(
      PresenterModule instance, StaffBluetoothView client, DeviceLink storage, ReceptionPanelPreferences prefs, AuthUseCase authUseCase, HistoryView staffUseCase, BatteryView syncUseCase, DeviceRequestHandler maintenanceUseCase, OpeningUploader uploader, DeviceSession session, DeviceDataView planUseCase, OpeningSyncApi staffCheckUseCase, SessionEvents reportUseCase, ConnectView loginUseCase, CommandApi userRepository, ActionsSyncApi staffListUseCase, Context context) {
    // The argument list mirrors createStaffPresenter one for one. Adding a collaborator means
    // changing this signature, the module method and the StaffPresenterImp constructor together.
    return Preconditions.checkNotNullFromProvides(
        instance.createStaffPresenter(
            client,
            storage,
            prefs,
            authUseCase,
            staffUseCase,
            syncUseCase,
            maintenanceUseCase,
            uploader,
            session,
            planUseCase,
            staffCheckUseCase,
            reportUseCase,
            loginUseCase,
            userRepository,
            staffListUseCase,
            context));
  }
}
