/*
 * Starts LoginActivity and finishes itself right away, so pressing back from login does not come
 * back to this screen.
 */
package com.garnorio.maintenance.ui.splash.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnorio.maintenance.R;
import com.garnorio.maintenance.ui.login.view.LoginActivity;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.ll_main)
    public RelativeLayout llMain;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void initViews() {
        activityComponent.injectSplashActivity(this);
    }

    /**
     * Returns the root layout bound by ButterKnife, which stays null until bind runs in onCreate.
     */
    @Override
    public View getContentView() {
        return llMain;
    }
}
