/*
 * Builds the use-case and presenter objects. Every method creates a new instance from the
 * collaborators passed in, and the module keeps no state. Every method takes a Dispatcher and a
 * MainThread. Five of them add exactly a ReceptionPanelPreferences and a DeviceLink, while the
 * others add the session, API clients, local stores or the Context.
 */
package app.di2;

import android.content.Context;

import api.CacheApi;
import api.CommandApi;
import api.OpeningUploader;
import api.PairingApi;
import api.ReadApi;
import app.battery.BatteryStore;
import app.ble.opening.ActionsSyncApi;
import app.ble.opening.ActionsTask;
import app.ble.opening.BatteryPresenter;
import app.ble.opening.BatteryView;
import app.ble.opening.ConnectPresenter;
import app.ble.opening.ConnectTask;
import app.ble.opening.ConnectView;
import app.ble.opening.DeviceActionTask;
import app.ble.opening.DeviceDataPresenter;
import app.ble.opening.DeviceDataView;
import app.ble.opening.DeviceRequestHandler;
import app.ble.opening.HistoryView;
import app.ble.opening.OpeningSyncApi;
import app.ble.opening.OpeningsTask;
import app.ble.opening.ResetTask;
import app.ble.opening.SessionEvents;
import bluetooth.link.DeviceLink;
import openings.OpeningStore;
import app.reception.ReceptionPanelPreferences;
import session.DeviceSession;
import threading.Dispatcher;
import threading.MainThread;
import usecase.AuthUseCase;
import usecase.AuthUseCaseImpl;
import usecase.TaskUseCase;
import usecase.TaskUseCaseImpl;

public class UseCaseModule {
    public UseCaseModule() {
    }


    /**
     * Returns a ConnectPresenter. It is the only build here given both PairingApi and CommandApi,
     * alongside the preferences, the session and the ReadApi.
     */
    public ConnectView createLoginUseCase(Dispatcher requestBuilder, MainThread responseParser, ReceptionPanelPreferences bleStorage, DeviceSession sessionStore, PairingApi taskRepository, ReadApi readApi, CommandApi commandApi) {
        return new ConnectPresenter(requestBuilder, responseParser, bleStorage, sessionStore, taskRepository, readApi, commandApi);
    }

    /**
     * DeviceDataPresenter uses the four-part set of dispatcher, main-thread handle, preferences
     * and DeviceLink. The ActionsTask, DeviceActionTask, ResetTask and ConnectTask builds below
     * use the same set.
     */
    public DeviceDataView createPlanUseCase(Dispatcher requestBuilder, MainThread responseParser, ReceptionPanelPreferences bleStorage, DeviceLink storage) {
        return new DeviceDataPresenter(requestBuilder, responseParser, bleStorage, storage);
    }


    /**
     * BatteryPresenter takes the Context first, then the four-part set with a BatteryStore placed
     * between the preferences and the link.
     */
    public BatteryView createSyncUseCase(Context context, Dispatcher requestBuilder, MainThread responseParser, ReceptionPanelPreferences decoder, BatteryStore batteryRepository, DeviceLink storage) {
        return new BatteryPresenter(context, requestBuilder, responseParser, decoder, batteryRepository, storage);
    }

    /**
     * The smallest build here: AuthUseCaseImpl needs only the threading objects and the session,
     * with no link or preferences.
     */
    public AuthUseCase createAuthUseCase(Dispatcher requestBuilder, MainThread responseParser, DeviceSession sessionStore) {
        return new AuthUseCaseImpl(requestBuilder, responseParser, sessionStore);
    }


    /**
     * OpeningsTask takes the widest set here, eight arguments with the Context first, combining
     * the link and preferences with the OpeningStore, the OpeningUploader and the session.
     */
    public HistoryView createStaffUseCase(Context context,Dispatcher requestBuilder, MainThread responseParser, ReceptionPanelPreferences decoder, OpeningStore openingRepository, DeviceLink storage, OpeningUploader planRepository, DeviceSession sessionStore) {
        return new OpeningsTask(context, requestBuilder, responseParser, decoder, openingRepository, storage, planRepository, sessionStore);
    }

    /**
     * TaskUseCaseImpl gets the CacheApi and ReadApi together with the session and preferences, but
     * no DeviceLink.
     */
    public TaskUseCase createTaskUseCase(Dispatcher requestBuilder, MainThread responseParser, CacheApi cacheRepository, DeviceSession sessionStore, ReceptionPanelPreferences decoder, ReadApi readApi) {
        return new TaskUseCaseImpl(requestBuilder, responseParser, cacheRepository, sessionStore, decoder, readApi);
    }

    /**
     * Returns a new ActionsTask over the four-part set.
     */
    public ActionsSyncApi createStaffListUseCase(Dispatcher requestBuilder, MainThread responseParser, ReceptionPanelPreferences bleStorage, DeviceLink storage) {
        return new ActionsTask(requestBuilder, responseParser, bleStorage, storage);
    }

    /**
     * Returns a new DeviceActionTask over the four-part set.
     */
    public OpeningSyncApi createStaffCheckUseCase(Dispatcher requestBuilder, MainThread responseParser, ReceptionPanelPreferences bleStorage, DeviceLink storage) {
        return new DeviceActionTask(requestBuilder, responseParser, bleStorage, storage);
    }

    /**
     * Returns a new ResetTask over the four-part set.
     */
    public DeviceRequestHandler createMaintenanceUseCase(Dispatcher requestBuilder, MainThread responseParser, ReceptionPanelPreferences bleStorage, DeviceLink storage) {
        return new ResetTask(requestBuilder, responseParser, bleStorage, storage);
    }
    /**
     * Returns a new ConnectTask over the four-part set.
     */
    public SessionEvents createReportUseCase(Dispatcher requestBuilder, MainThread responseParser, ReceptionPanelPreferences bleStorage, DeviceLink storage) {
        return new ConnectTask(requestBuilder, responseParser, bleStorage, storage);
    }

}
