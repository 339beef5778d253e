/*
 * Carries out login by passing the email and password to the use case and turning its callback
 * into screen changes. On success the staff Bluetooth navigator moves on to the staff screen. Each
 * of the three failure callbacks drives the view inherited from BasePresenter instead. The session
 * given to the constructor is stored but not read by this class.
 */
package com.garnorio.maintenance.ui.login.presenter;

import usecase.TaskUseCase;
import session.DeviceSession;

import staff.bluetooth.StaffBluetoothView;

public class LoginPresenterImp extends LoginPresenter {

    public StaffBluetoothView navigator;
    public TaskUseCase loginUseCase;
    public DeviceSession session;

    public LoginPresenterImp(StaffBluetoothView navigator, TaskUseCase loginUseCase, DeviceSession session) {
        this.navigator = navigator;
        this.loginUseCase = loginUseCase;
        this.session = session;
    }

    @Override
    public void login(String email, String password) {
        // Each failure pairs showError with a second view call that picks the message.
        loginUseCase.login(email, password, new TaskUseCase.LoginCallback() {
            @Override
            public void onLoginSuccess() {
                navigator.goToStaff();
            }

            @Override
            public void onConnectionError() {
                // In LoginActivity showError only hides the loading dialog, so the second call is
                // the one that shows a message.
                view.showError();
                view.showConnectionError();
            }

            @Override
            public void onCredentialsError() {
                view.showError();
                view.showCredentialsError();
            }

            @Override
            public void onAccessError() {
                view.showError();
                view.showAccessNotAllowed();
            }
        });
    }
}
