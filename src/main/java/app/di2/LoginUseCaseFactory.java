/*
 * The createLoginUseCase call yields a ConnectPresenter built from the threading objects, the
 * preferences, the session and three API clients (PairingApi, ReadApi and CommandApi). Arguments
 * pass straight through in order, and a null result throws NullPointerException.
 */
package app.di2;

import api.CommandApi;
import api.PairingApi;
import api.ReadApi;
import app.ble.opening.ConnectView;
import dagger.internal.Preconditions;
import app.reception.ReceptionPanelPreferences;
import session.DeviceSession;
import threading.Dispatcher;
import threading.MainThread;

public final class LoginUseCaseFactory {
  public static ConnectView create(
      UseCaseModule instance, Dispatcher requestBuilder, MainThread responseParser, ReceptionPanelPreferences bleStorage, DeviceSession sessionStore, PairingApi taskRepository, ReadApi readApi, CommandApi commandApi) {
    return Preconditions.checkNotNullFromProvides(
        instance.createLoginUseCase(requestBuilder, responseParser, bleStorage, sessionStore, taskRepository, readApi, commandApi));
  }
}
