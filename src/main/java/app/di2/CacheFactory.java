/*
 * Gets a new CacheApiImpl from DataModule and rejects a null result.
 */
package app.di2;

import api.CacheApi;
import dagger.internal.Preconditions;

public final class CacheFactory {
  public static CacheApi create(DataModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createCacheRepository());
  }
}
