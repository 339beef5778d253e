/*
 * The call to DataModule.createOpeningRepository yields a ReadApiImpl built from the session and
 * the ReadRepository; a null result throws NullPointerException.
 */
package app.di2;

import api.ReadApi;
import dagger.internal.Preconditions;
import readdata.ReadRepository;
import session.DeviceSession;

public final class CacheRepositoryFactory {
  public static ReadApi create(
      DataModule instance, DeviceSession sessionStore, ReadRepository readRepository) {
    return Preconditions.checkNotNullFromProvides(instance.createOpeningRepository(sessionStore, readRepository));
  }
}
