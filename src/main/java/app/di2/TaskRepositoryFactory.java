/*
 * The createTaskRepository call yields a DeviceConfigClient bound to the session and rejects a
 * null result.
 */
package app.di2;

import api.PairingApi;
import dagger.internal.Preconditions;
import session.DeviceSession;

public final class TaskRepositoryFactory {
  public static PairingApi create(DataModule instance, DeviceSession sessionStore) {
    return Preconditions.checkNotNullFromProvides(instance.createTaskRepository(sessionStore));
  }
}
