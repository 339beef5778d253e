/*
 * The UseCaseModule.createPlanUseCase call yields a DeviceDataPresenter built from the dispatcher,
 * the main-thread handle, the ReceptionPanelPreferences and the DeviceLink, all passed through
 * unchanged; a null result throws NullPointerException.
 */
package app.di2;

import app.ble.opening.DeviceDataView;
import dagger.internal.Preconditions;
import bluetooth.link.DeviceLink;
import app.reception.ReceptionPanelPreferences;
import threading.Dispatcher;
import threading.MainThread;

public final class PlanUseCaseFactory {
  public static DeviceDataView create(
      UseCaseModule instance, Dispatcher requestBuilder, MainThread responseParser, ReceptionPanelPreferences bleStorage, DeviceLink storage) {
    return Preconditions.checkNotNullFromProvides(
        instance.createPlanUseCase(requestBuilder, responseParser, bleStorage, storage));
  }
}
