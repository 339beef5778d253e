package com.garnorio.maintenance.ui.splash.presenter;

import com.garnorio.maintenance.app.base.BasePresenter;

import app.base.LifecycleComponent;

/**
 * Declares no operations; its view is any LifecycleComponent.
 */
public abstract class SplashPresenter extends BasePresenter<LifecycleComponent> {
    public SplashPresenter() {
    }
}
