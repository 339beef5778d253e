/*
 * Provider of Dispatcher. get() and the static provideRequestBuilder both call
 * ApiModule.createRequestBuilder, which builds a new DispatcherImpl each time, so two get() calls
 * return different dispatchers; a null result throws NullPointerException.
 */
package app.di2;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import threading.Dispatcher;

public final class RequestBuilderFactory implements Provider {
  public final ApiModule module;

  public RequestBuilderFactory(ApiModule module) {
    this.module = module;
  }

  public static RequestBuilderFactory create(ApiModule module) {
    return new RequestBuilderFactory(module);
  }

  public static Dispatcher provideRequestBuilder(ApiModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createRequestBuilder());
  }

  @Override
  public Dispatcher get() {
    return provideRequestBuilder(module);
  }
}
