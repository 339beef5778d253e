/*
 * Declares member injection for the splash, login and staff activities, each method taking the
 * activity to fill in.
 */
package app.di;

import com.garnorio.maintenance.ui.login.view.LoginActivity;
import com.garnorio.maintenance.ui.splash.view.SplashActivity;
import com.garnorio.maintenance.ui.staff.view.StaffActivity;

public interface ActivityComponent {

    void injectSplashActivity(SplashActivity splashActivity);

    void injectLoginActivity(LoginActivity loginActivity);

    void injectStaffActivity(StaffActivity staffActivity);
}
