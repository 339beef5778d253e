package com.garnorio.maintenance.ui.splash.presenter;

import com.garnorio.maintenance.app.base.BasePresenter;

/**
 * Declares no operations; its view type is plain Object.
 */
public abstract class SplashPresenter extends BasePresenter<Object> {
    public SplashPresenter() {
    }
}
