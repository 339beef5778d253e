/*
 * Sets a StaffActivity's presenter by assigning its field directly, with no null check or other
 * work.
 */
package staff;

import com.garnorio.maintenance.ui.staff.presenter.StaffPresenter;
import com.garnorio.maintenance.ui.staff.view.StaffActivity;

/**
 * Fills the @Inject members of StaffActivity.
 */
public final class StaffActivityInjector {
    public static void injectPresenter(StaffActivity instance, StaffPresenter presenter) {
        instance.presenter = presenter;
    }
}
