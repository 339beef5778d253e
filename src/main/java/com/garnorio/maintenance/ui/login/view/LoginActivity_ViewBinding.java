/*
 * ButterKnife binding for LoginActivity. The constructor looks up the email field, the password
 * field and the root layout in the source view and stores them in the activity. It also wires the
 * login button to loginClick. unbind detaches the button listener and forgets the activity, and it
 * can only run once.
 */
package com.garnorio.maintenance.ui.login.view;

import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnorio.maintenance.R;

public class LoginActivity_ViewBinding implements Unbinder {
    public LoginActivity target;

    public View btnLoginView;

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // A missing id makes the lookup throw, with the quoted text naming the field in the
        // message.
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        target.clMain = Utils.findRequiredViewAsType(source, R.id.cl_main, "field 'clMain'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'loginClick'");
        btnLoginView = view;
        // The debouncing listener drops a click that follows another too closely, so a double tap
        // starts one login.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loginClick();
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind fails here, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
    }
}
