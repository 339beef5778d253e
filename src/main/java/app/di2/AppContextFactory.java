/*
 * Provider of the application Context. get() calls AppModule.getContext, which returns the
 * BaseApplication held by the module, so every call yields that same object; a null application
 * makes checkNotNullFromProvides throw NullPointerException.
 */
package app.di2;

import android.content.Context;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppContextFactory implements Provider {
  public final AppModule module;

  public AppContextFactory(AppModule module) {
    this.module = module;
  }

  public static AppContextFactory create(AppModule module) {
    return new AppContextFactory(module);
  }

  public static Context provideContext(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getContext());
  }

  @Override
  public Context get() {
    return provideContext(module);
  }
}
