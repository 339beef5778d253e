/*
 * The UseCaseModule.createStaffCheckUseCase call yields a DeviceActionTask built from the
 * dispatcher, the main-thread handle, the ReceptionPanelPreferences and the DeviceLink, in that
 * order; a null result throws NullPointerException.
 */
package app.di2;

import app.ble.opening.OpeningSyncApi;
import dagger.internal.Preconditions;
import bluetooth.link.DeviceLink;
import app.reception.ReceptionPanelPreferences;
import threading.Dispatcher;
import threading.MainThread;

public final class StaffCheckUseCaseFactory {
  public static OpeningSyncApi create(
      UseCaseModule instance, Dispatcher requestBuilder, MainThread responseParser, ReceptionPanelPreferences bleStorage, DeviceLink storage) {
    return Preconditions.checkNotNullFromProvides(
        instance.createStaffCheckUseCase(requestBuilder, responseParser, bleStorage, storage));
  }
}
