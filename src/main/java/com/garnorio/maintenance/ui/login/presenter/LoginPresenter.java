/*
 * Abstract presenter for a progress view that adds one operation: logging in with an email and a
 * password.
 */
package com.garnorio.maintenance.ui.login.presenter;

import app.view.contract.ProgressView;

import com.garnorio.maintenance.app.base.BasePresenter;

public abstract class LoginPresenter extends BasePresenter<ProgressView> {

    public abstract void login(String email, String password);

}
