/*
 * Provider of DeviceLink backed by AppModule.provideStorage. The static provideStorage lets a
 * caller supply the Context directly instead of going through contextProvider, and both paths
 * throw NullPointerException if the module returns null.
 */
package app.di2;

import android.content.Context;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import bluetooth.link.DeviceLink;

/**
 * Each get() asks contextProvider for a Context and builds a new BluetoothLink. Two calls never
 * share one link.
 */
public final class StorageFactory implements Provider {
  public final AppModule module;

  /**
   * Consulted on every get(), so each link receives whatever Context this provider returns at that
   * moment.
   */
  public final Provider<Context> contextProvider;

  public StorageFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static StorageFactory create(AppModule module, Provider<Context> contextProvider) {
    return new StorageFactory(module, contextProvider);
  }

  public static DeviceLink provideStorage(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideStorage(context));
  }

  @Override
  public DeviceLink get() {
    return provideStorage(module, contextProvider.get());
  }
}
