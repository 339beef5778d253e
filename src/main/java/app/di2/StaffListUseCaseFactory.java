/*
 * The UseCaseModule.createStaffListUseCase call yields an ActionsTask built from the dispatcher,
 * the main-thread handle, the ReceptionPanelPreferences and the DeviceLink, in that order; a null
 * result throws NullPointerException.
 */
package app.di2;

import app.ble.opening.ActionsSyncApi;
import dagger.internal.Preconditions;
import bluetooth.link.DeviceLink;
import app.reception.ReceptionPanelPreferences;
import threading.Dispatcher;
import threading.MainThread;

public final class StaffListUseCaseFactory {
  public static ActionsSyncApi create(
      UseCaseModule instance, Dispatcher requestBuilder, MainThread responseParser, ReceptionPanelPreferences bleStorage, DeviceLink storage) {
    return Preconditions.checkNotNullFromProvides(
        instance.createStaffListUseCase(requestBuilder, responseParser, bleStorage, storage));
  }
}
