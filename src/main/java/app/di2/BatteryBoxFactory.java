/*
 * Returns the ObjectBox Box for BatteryBox entities, taken from the given BoxStore through
 * DataModule, and rejects a null result.
 */
package app.di2;

import com.garnorio.maintenance.data.objectbox.BatteryBox;
import dagger.internal.Preconditions;
import io.objectbox.Box;
import io.objectbox.BoxStore;

public final class BatteryBoxFactory {
  public static Box<BatteryBox> create(DataModule instance, BoxStore boxStore) {
    return Preconditions.checkNotNullFromProvides(instance.provideBatteryBox(boxStore));
  }
}
