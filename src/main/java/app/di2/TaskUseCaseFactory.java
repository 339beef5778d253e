/*
 * The UseCaseModule.createTaskUseCase call yields a TaskUseCaseImpl built from the dispatcher, the
 * main-thread handle, the CacheApi, the session, the ReceptionPanelPreferences and the ReadApi,
 * forwarded in that order; a null result throws NullPointerException.
 */
package app.di2;

import api.CacheApi;
import api.ReadApi;
import dagger.internal.Preconditions;
import app.reception.ReceptionPanelPreferences;
import session.DeviceSession;
import threading.Dispatcher;
import threading.MainThread;
import usecase.TaskUseCase;

public final class TaskUseCaseFactory {
  public static TaskUseCase create(
      UseCaseModule instance,
      Dispatcher requestBuilder,
      MainThread responseParser,
      CacheApi cacheRepository,
      DeviceSession sessionStore,
      ReceptionPanelPreferences decoder,
      ReadApi readApi) {
    return Preconditions.checkNotNullFromProvides(
        instance.createTaskUseCase(
            requestBuilder, responseParser, cacheRepository, sessionStore, decoder, readApi));
  }
}
