/*
 * Provider of DeviceSession. get() pulls a Context from contextProvider and hands it, with the
 * NetworkModule, to provideSessionStore, which has the module build a DeviceSessionImpl and
 * rejects null.
 */
package app.di2;

import android.content.Context;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import session.DeviceSession;

public final class SessionStoreFactory implements Provider {
  public final NetworkModule module;

  public final Provider<Context> contextProvider;

  public SessionStoreFactory(NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static SessionStoreFactory create(NetworkModule module, Provider<Context> contextProvider) {
    return new SessionStoreFactory(module, contextProvider);
  }

  public static DeviceSession provideSessionStore(NetworkModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.createSessionStore(context));
  }

  @Override
  public DeviceSession get() {
    // Each get() makes a new DeviceSessionImpl, so callers that need one session across several
    // objects must reuse a single result.
    return provideSessionStore(module, contextProvider.get());
  }
}
