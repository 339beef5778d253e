/*
 * Returns a new UploadRepositoryImpl from RepositoryModule and throws NullPointerException on a
 * null result.
 */
package app.di2;

import dagger.internal.Preconditions;
import uploaddata.UploadRepository;

public final class OpeningUploaderSupportFactory {
  public static UploadRepository create(RepositoryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createUploadRepository());
  }
}
