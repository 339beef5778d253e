/*
 * Builds an OpeningStoreImpl through BoxRepositoryModule from the OpeningBox Box and an
 * OpeningRecordRepository, passed in that order; a null result throws NullPointerException.
 */
package app.di2;

import com.garnorio.maintenance.data.objectbox.OpeningBox;
import dagger.internal.Preconditions;
import io.objectbox.Box;
import openingrecords.OpeningRecordRepository;
import openings.OpeningStore;

public final class OpeningRepositoryFactory {
  public static OpeningStore create(
      BoxRepositoryModule instance, Box<OpeningBox> openingBoxBox, OpeningRecordRepository openingRecordRepository) {
    return Preconditions.checkNotNullFromProvides(instance.createOpeningRepository(openingBoxBox, openingRecordRepository));
  }
}
