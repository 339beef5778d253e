/*
 * Concrete splash presenter that adds nothing to its abstract parent.
 */
package com.garnorio.maintenance.ui.splash.presenter;

public class SplashPresenterImp extends SplashPresenter {
    public SplashPresenterImp() {
    }
}
