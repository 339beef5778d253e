/*
 * Contract for a component that, given an Activity, can open the staff screen or prompt the user
 * to enable Bluetooth.
 */
package staff.bluetooth;

import android.app.Activity;

public interface StaffBluetoothView {

    void setActivity(Activity activity);

    void goToStaff();

    void requestBluetoothEnable();

}
