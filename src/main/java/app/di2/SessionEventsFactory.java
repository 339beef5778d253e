/*
 * The UseCaseModule.createReportUseCase call yields a ConnectTask built from the dispatcher, the
 * main-thread handle, the ReceptionPanelPreferences and the DeviceLink, in that order; a null
 * result throws NullPointerException.
 */
package app.di2;

import app.ble.opening.SessionEvents;
import dagger.internal.Preconditions;
import bluetooth.link.DeviceLink;
import app.reception.ReceptionPanelPreferences;
import threading.Dispatcher;
import threading.MainThread;

public final class SessionEventsFactory {
  public static SessionEvents create(
      UseCaseModule instance,
      Dispatcher requestBuilder,
      MainThread responseParser,
      ReceptionPanelPreferences bleStorage,
      DeviceLink storage) {
    return Preconditions.checkNotNullFromProvides(
        instance.createReportUseCase(requestBuilder, responseParser, bleStorage, storage));
  }
}
