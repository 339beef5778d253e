/*
 * ButterKnife binding for SplashActivity that puts the ll_main view into the activity's llMain
 * field as a RelativeLayout and sets it back to null on unbind. The lookup throws if the layout
 * lacks that id, and a second unbind throws IllegalStateException.
 */
package com.garnorio.maintenance.ui.splash.view;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnorio.maintenance.R;

public class SplashActivity_ViewBinding implements Unbinder {
    public SplashActivity target;

    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llMain = null;
    }
}
