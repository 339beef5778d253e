/*
 * Carries out staff Bluetooth navigation through a held Activity, so setActivity must be called
 * before goToStaff or requestBluetoothEnable.
 */
package staff.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.garnorio.maintenance.ui.staff.view.StaffActivity;

public class StaffBluetoothPresenter implements StaffBluetoothView {

    public Activity activity;

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void goToStaff() {

        Intent i = new Intent(activity, StaffActivity.class);
        activity.startActivity(i);
        // Finishing removes this screen from the back stack, so pressing back from the staff
        // screen does not return here.
        activity.finish();
    }

    @Override
    public void requestBluetoothEnable() {
        Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // The system's enable prompt reports back to this activity's onActivityResult with request
        // code 0.
        activity.startActivityForResult(enableBluetooth, 0);

    }

}
