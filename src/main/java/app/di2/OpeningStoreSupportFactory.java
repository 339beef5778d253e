/*
 * Returns the module's OpeningRecordRepository, throwing NullPointerException instead if the
 * module yields null.
 */
package app.di2;

import dagger.internal.Preconditions;
import openingrecords.OpeningRecordRepository;

public final class OpeningStoreSupportFactory {
  public static OpeningRecordRepository create(RepositoryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createOpeningRecordRepository());
  }
}
