/*
 * Holds a view and, in attachView, registers itself as an observer of that view's lifecycle.
 */
package com.garnorio.maintenance.app.base;

import androidx.lifecycle.LifecycleObserver;

import app.base.LifecycleComponent;

public abstract class BasePresenter<T extends LifecycleComponent> implements LifecycleObserver {

    public T view;

    public void attachView(T view) {
        this.view = view;
        view.getLifecycle().addObserver(this);
    }

}
