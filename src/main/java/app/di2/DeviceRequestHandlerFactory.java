/*
 * The UseCaseModule.createMaintenanceUseCase call builds a ResetTask from the dispatcher, the
 * main-thread handle, the ReceptionPanelPreferences and the DeviceLink; it throws
 * NullPointerException rather than return null.
 */
package app.di2;

import app.ble.opening.DeviceRequestHandler;
import dagger.internal.Preconditions;
import bluetooth.link.DeviceLink;
import app.reception.ReceptionPanelPreferences;
import threading.Dispatcher;
import threading.MainThread;

public final class DeviceRequestHandlerFactory {
  public static DeviceRequestHandler create(
      UseCaseModule instance,
      Dispatcher requestBuilder,
      MainThread responseParser,
      ReceptionPanelPreferences bleStorage,
      DeviceLink storage) {
    return Preconditions.checkNotNullFromProvides(
        instance.createMaintenanceUseCase(requestBuilder, responseParser, bleStorage, storage));
  }
}
