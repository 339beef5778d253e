/*
 * Builds a LoginPresenterImp through PresenterModule from the StaffBluetoothView, the TaskUseCase
 * and the device session, passed on in that order, and rejects a null result.
 */
package app.di2;

import staff.bluetooth.StaffBluetoothView;
import com.garnorio.maintenance.ui.login.presenter.LoginPresenter;
import dagger.internal.Preconditions;
import session.DeviceSession;
import usecase.TaskUseCase;

public final class LoginPresenterFactory {
  public static LoginPresenter create(
      PresenterModule instance, StaffBluetoothView client, TaskUseCase loginUseCase, DeviceSession sessionStore) {
    return Preconditions.checkNotNullFromProvides(instance.createLoginPresenter(client, loginUseCase, sessionStore));
  }
}
