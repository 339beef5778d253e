/*
 * Declares what the staff screen can show: loading states, error messages, the action list, the
 * device assignment and configuration dialogs, the battery, card, clock and reset results, and the
 * profile image. The openings history has its own calls for a total being fetched, single updated
 * items, a full list, an empty state and pending openings.
 */
package views;

import com.garnorio.maintenance.data.building.model.ActionApi;

import java.util.List;

import app.base.LifecycleComponent;
import battery.BatteryLevel;
import history.HistoryItem;

/**
 * What StaffPresenterImp shows on the staff screen (StaffActivity).
 */
public interface StaffView extends LifecycleComponent {

    void showLoading();

    void hideLoading();

    void showCardLoading();

    void hideHistoryLoading();

    void showError();

    void showConnectionError();

    void showDeviceNotFound();

    void showDoorOpened();

    void showActions(List<ActionApi> actions, String roomName, boolean showRelease);

    void showAssignDeviceDialog(String roomName);

    void showConfigDeviceDialog(String roomName);

    void showAssignErrorDialog(String error, String room);

    void showAssignSuccessDialog();

    void showUnassignSuccessDialog();

    void showBattery(BatteryLevel level);

    void showCardProgrammed();

    void showNoCard();

    void showData(String text);

    void showResetDone();

    void showHourSet();

    void showProfileImage(byte[] image);

    void onOpeningUpdated(HistoryItem item);

    /**
     * In LockActionsTest, the total received here equals the number of openings the lock holds,
     * which is 2 for Main entrance.
     */
    void showGettingOpenings(int total);

    void showEmptyHistory();

    void showOpenings(List<HistoryItem> openings);

    void showPendingOpenings();
}
