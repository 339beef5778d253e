/*
 * Asks DataModule for a BatteryUploaderImpl bound to the given session and throws
 * NullPointerException on a null result.
 */
package app.di2;

import api.BatteryUploader;
import dagger.internal.Preconditions;
import session.DeviceSession;

public final class AssetRepositoryFactory {
  public static BatteryUploader create(DataModule instance, DeviceSession sessionStore) {
    return Preconditions.checkNotNullFromProvides(instance.createAssetRepository(sessionStore));
  }
}
