/*
 * Provider of ReceptionPanelPreferences that has NetworkModule.createApiService build a
 * SharedReceptionPanelPreferences, taking the Context from contextProvider each time get() runs.
 * The static provideApiService lets a caller pass the Context directly, and both paths throw
 * NullPointerException if the module returns null.
 */
package app.di2;

import android.content.Context;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.reception.ReceptionPanelPreferences;

public final class ApiServiceFactory implements Provider {
  public final NetworkModule module;

  public final Provider<Context> contextProvider;

  public ApiServiceFactory(NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ApiServiceFactory create(NetworkModule module, Provider<Context> contextProvider) {
    return new ApiServiceFactory(module, contextProvider);
  }

  public static ReceptionPanelPreferences provideApiService(
      NetworkModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.createApiService(context));
  }

  @Override
  public ReceptionPanelPreferences get() {
    // The Context is fetched on every call, so each get() yields a newly built preferences object
    // and nothing is cached here.
    return provideApiService(module, contextProvider.get());
  }
}
