/*
 * Has BoxRepositoryModule wrap the BatteryBox Box in an ObjectBoxBatteryStore and throws
 * NullPointerException if the result is null.
 */
package app.di2;

import app.battery.BatteryStore;
import com.garnorio.maintenance.data.objectbox.BatteryBox;
import dagger.internal.Preconditions;
import io.objectbox.Box;

public final class BatteryRepositoryFactory {
  public static BatteryStore create(BoxRepositoryModule instance, Box<BatteryBox> batteryBoxBox) {
    return Preconditions.checkNotNullFromProvides(instance.createBatteryRepository(batteryBoxBox));
  }
}
