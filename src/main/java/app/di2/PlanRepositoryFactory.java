/*
 * The DataModule.createPlanRepository call yields an OpeningUploaderImpl built from the session
 * and an UploadRepository; a null result throws.
 */
package app.di2;

import api.OpeningUploader;
import dagger.internal.Preconditions;
import session.DeviceSession;
import uploaddata.UploadRepository;

public final class PlanRepositoryFactory {
  public static OpeningUploader create(
      DataModule instance, DeviceSession sessionStore, UploadRepository uploadRepository) {
    return Preconditions.checkNotNullFromProvides(instance.createPlanRepository(sessionStore, uploadRepository));
  }
}
