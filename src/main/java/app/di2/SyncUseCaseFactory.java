/*
 * The createSyncUseCase call yields a BatteryPresenter built from the Context, the dispatcher, the
 * main-thread handle, the ReceptionPanelPreferences, a BatteryStore and the DeviceLink, forwarded
 * in that order; a null result throws NullPointerException.
 */
package app.di2;

import android.content.Context;

import app.battery.BatteryStore;
import app.ble.opening.BatteryView;
import dagger.internal.Preconditions;
import bluetooth.link.DeviceLink;
import app.reception.ReceptionPanelPreferences;
import threading.Dispatcher;
import threading.MainThread;

public final class SyncUseCaseFactory {
  public static BatteryView create(
      UseCaseModule instance,
      Context context,
      Dispatcher requestBuilder,
      MainThread responseParser,
      ReceptionPanelPreferences decoder,
      BatteryStore batteryRepository,
      DeviceLink storage) {
    return Preconditions.checkNotNullFromProvides(
        instance.createSyncUseCase(
            context, requestBuilder, responseParser, decoder, batteryRepository, storage));
  }
}
