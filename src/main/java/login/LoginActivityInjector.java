/*
 * Sets a LoginActivity's presenter by assigning its field directly, with no null check or other
 * work.
 */
package login;

import com.garnorio.maintenance.ui.login.presenter.LoginPresenter;
import com.garnorio.maintenance.ui.login.view.LoginActivity;

/**
 * Fills the @Inject members of LoginActivity.
 */
public final class LoginActivityInjector {
    public static void injectPresenter(LoginActivity instance, LoginPresenter presenter) {
        instance.presenter = presenter;
    }
}
