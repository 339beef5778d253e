/*
 * Fetches the application's BoxStore through DataModule.provideBoxStore and rejects a null store.
 */
package app.di2;

import android.content.Context;

import dagger.internal.Preconditions;
import io.objectbox.BoxStore;

public final class BoxStoreFactory {
  public static BoxStore create(DataModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideBoxStore(context));
  }
}
