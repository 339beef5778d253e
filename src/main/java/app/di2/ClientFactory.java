/*
 * Provider of StaffBluetoothView. get() and the static provideClient both call
 * AppModule.provideClient, which builds a new StaffBluetoothPresenter each time, so two calls
 * never share an instance; a null result throws NullPointerException.
 */
package app.di2;

import staff.bluetooth.StaffBluetoothView;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ClientFactory implements Provider {
  public final AppModule module;

  public ClientFactory(AppModule module) {
    this.module = module;
  }

  public static ClientFactory create(AppModule module) {
    return new ClientFactory(module);
  }

  public static StaffBluetoothView provideClient(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideClient());
  }

  @Override
  public StaffBluetoothView get() {
    return provideClient(module);
  }
}
