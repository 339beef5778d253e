/*
 * Builds an AuthUseCaseImpl through UseCaseModule from a dispatcher, a main-thread handle and the
 * device session, throwing NullPointerException if the module returns null.
 */
package app.di2;

import dagger.internal.Preconditions;
import session.DeviceSession;
import threading.Dispatcher;
import threading.MainThread;
import usecase.AuthUseCase;

public final class AuthUseCaseFactory {
  public static AuthUseCase create(
      UseCaseModule instance,
      Dispatcher requestBuilder,
      MainThread responseParser,
      DeviceSession sessionStore) {
    return Preconditions.checkNotNullFromProvides(
        instance.createAuthUseCase(
            requestBuilder, responseParser, sessionStore));
  }
}
