/*
 * The createUserRepository call yields a CommandApiImpl bound to the session and rejects a null
 * result.
 */
package app.di2;

import api.CommandApi;
import dagger.internal.Preconditions;
import session.DeviceSession;

public final class UserRepositoryFactory {
  public static CommandApi create(DataModule instance, DeviceSession sessionStore) {
    return Preconditions.checkNotNullFromProvides(instance.createUserRepository(sessionStore));
  }
}
