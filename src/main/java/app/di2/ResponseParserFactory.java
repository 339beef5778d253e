/*
 * Provider of MainThread. get() and the static provideResponseParser both call
 * ApiModule.createResponseParser, which builds a new MainThreadImpl each time, so two get() calls
 * return different objects; a null result throws NullPointerException.
 */
package app.di2;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import threading.MainThread;

public final class ResponseParserFactory implements Provider {
  public final ApiModule module;

  public ResponseParserFactory(ApiModule module) {
    this.module = module;
  }

  public static ResponseParserFactory create(ApiModule module) {
    return new ResponseParserFactory(module);
  }

  public static MainThread provideResponseParser(ApiModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createResponseParser());
  }

  @Override
  public MainThread get() {
    return provideResponseParser(module);
  }
}
