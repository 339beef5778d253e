/*
 * Login screen that collects an email and a password, shows a loading dialog and passes the
 * trimmed values to the injected presenter. The presenter answers through the ProgressView methods
 * below, and each of them dismisses the loading dialog. Three of them also open a GenericDialog
 * with a message. The activity also starts a permission check when it is created and closes itself
 * if the permission result shows the needed grants were refused.
 */
package com.garnorio.maintenance.ui.login.view;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.BaseActivity;
import app.view.contract.ProgressView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnorio.maintenance.R;
import com.garnorio.maintenance.ui.custom.dialog.GenericDialog;
import com.garnorio.maintenance.ui.login.presenter.LoginPresenter;

import dialogs.LoadingDialog;
import permission.PermissionChecker;

import javax.inject.Inject;

public class LoginActivity extends BaseActivity implements ProgressView {

    @Inject
    public LoginPresenter presenter;

    @BindView(R.id.et_email)
    public EditText etEmail;
    @BindView(R.id.et_password)
    public EditText etPassword;
    @BindView(R.id.cl_main)
    public ConstraintLayout clMain;

    public LoadingDialog loadingDialog;


    /**
     * Shows the loading dialog before the request starts, so the failure callbacks always have a
     * dialog to dismiss.
     */
    @OnClick(R.id.btn_login)
    public void loginClick() {
        showLoading();
        presenter.login(etEmail.getText().toString().trim(), etPassword.getText().toString().trim());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Needs presenter already injected through initViews; if it were still null this call
        // would throw.
        presenter.attachView(this);
        // The result of this check arrives in onRequestPermissionsResult.
        PermissionChecker.INSTANCE.checkPermissions(this, getApplicationContext());
    }


    public final void showLoading() {
        // The dialog cannot be cancelled by the user, so only hideLoading closes it; the stored
        // reference is what hideLoading dismisses.
        loadingDialog =  new LoadingDialog.Builder(this)
                .content(R.string.loading)
                .progress(true, 0)
                .cancelable(false)
                .show();
    }

    public final void hideLoading() {
        // The null check covers an error callback that arrives before any loading dialog was
        // built.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    @Override
    public void initViews() {
        // Fills the @Inject presenter field from the activity's component.
        activityComponent.injectLoginActivity(this);
    }


    @Override
    public View getContentView() {
        // Hands the root ConstraintLayout to BaseActivity as the screen's content view.
        return clMain;
    }



    @Override
    public void showError() {
        hideLoading();
    }

    @Override
    public void showCredentialsError() {
        hideLoading();
        // Each error call builds a new dialog, so two failures in a row open two dialogs.
        GenericDialog dialog = new GenericDialog(this);
        dialog.setMessage(getString(R.string.incorrect_credentials));
        dialog.show();
    }

    @Override
    public void showConnectionError() {
        hideLoading();
        GenericDialog dialog = new GenericDialog(this);
        dialog.setMessage(getString(R.string.check_connection));
        dialog.show();
    }

    @Override
    public void showAccessNotAllowed() {
        hideLoading();
        GenericDialog dialog = new GenericDialog(this);
        dialog.setMessage(getString(R.string.access_not_allowed));
        dialog.show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes are ignored, and so is an interrupted request, which
        // delivers an empty array.
        if (requestCode == 27 && grantResults.length > 0) {
            // On Android 12 and later the activity only closes when all three permissions are denied.
            boolean permissionGranted;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // The three permissions asked for give three results.
                permissionGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED
                        || grantResults[1] == PackageManager.PERMISSION_GRANTED
                        || grantResults[2] == PackageManager.PERMISSION_GRANTED;
            } else {
                // Before Android 12 only the first result decides, and any extra entries are
                // ignored.
                permissionGranted = (grantResults[0] == PackageManager.PERMISSION_GRANTED);
            }

            if (!permissionGranted) {
                // Closing the activity ends the login screen, because the app cannot go on without
                // the permission.
                finish();
            }
        }
    }
}
