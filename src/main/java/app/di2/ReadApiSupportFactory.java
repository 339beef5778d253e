/*
 * Returns a new ReadRepositoryImpl from RepositoryModule and rejects a null result.
 */
package app.di2;

import dagger.internal.Preconditions;
import readdata.ReadRepository;

public final class ReadApiSupportFactory {
  public static ReadRepository create(RepositoryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createReadRepository());
  }
}
