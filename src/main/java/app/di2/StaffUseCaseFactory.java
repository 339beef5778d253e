/*
 * The UseCaseModule.createStaffUseCase call yields an OpeningsTask built from the Context, the
 * threading objects, the ReceptionPanelPreferences, an OpeningStore, the DeviceLink, an
 * OpeningUploader and the session.
 */
package app.di2;

import android.content.Context;

import api.OpeningUploader;
import app.ble.opening.HistoryView;
import dagger.internal.Preconditions;
import bluetooth.link.DeviceLink;
import openings.OpeningStore;
import app.reception.ReceptionPanelPreferences;
import session.DeviceSession;
import threading.Dispatcher;
import threading.MainThread;

public final class StaffUseCaseFactory {
  public static HistoryView create(
      UseCaseModule instance,
      Context context,
      Dispatcher requestBuilder,
      MainThread responseParser,
      ReceptionPanelPreferences decoder,
      OpeningStore openingRepository,
      DeviceLink storage,
      OpeningUploader planRepository,
      DeviceSession sessionStore) {
    // All eight collaborators go through in the order received; a null result throws
    // NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(
        instance.createStaffUseCase(context,
            requestBuilder,
            responseParser,
            decoder,
            openingRepository,
            storage,
            planRepository,
            sessionStore));
  }
}
