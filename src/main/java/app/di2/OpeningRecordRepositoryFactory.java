package app.di2;

import dagger.internal.Preconditions;
import openingrecords.OpeningRecordRepository;

public final class OpeningRecordRepositoryFactory {
  public static OpeningRecordRepository create(RepositoryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createOpeningRecordRepository());
  }
}
