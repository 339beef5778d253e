/*
 * Returns the ObjectBox Box for OpeningBox entities, taken from the given BoxStore through
 * DataModule, and rejects a null result.
 */
package app.di2;

import com.garnorio.maintenance.data.objectbox.OpeningBox;
import dagger.internal.Preconditions;
import io.objectbox.Box;
import io.objectbox.BoxStore;

public final class OpeningBoxFactory {
  public static Box<OpeningBox> create(DataModule instance, BoxStore boxStore) {
    return Preconditions.checkNotNullFromProvides(instance.provideOpeningBox(boxStore));
  }
}
