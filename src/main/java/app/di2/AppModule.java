/*
 * Holds the BaseApplication and builds app-level objects from it: the application itself as the
 * Context, a new BluetoothLink per provideStorage call and a new StaffBluetoothPresenter per
 * provideClient call.
 */
package app.di2;

import android.content.Context;

import staff.bluetooth.StaffBluetoothPresenter;
import staff.bluetooth.StaffBluetoothView;
import com.garnorio.maintenance.app.base.BaseApplication;
import bluetooth.link.DeviceLink;
import bluetooth.link.BluetoothLink;

public class AppModule {
    public final BaseApplication application;

    public AppModule(BaseApplication application) {
        this.application = application;
    }


    /**
     * Returns the stored application object, not a copy or a derived Context.
     */
    public Context getContext() {
        return application;
    }

    public DeviceLink provideStorage(Context context) {
        return new BluetoothLink(context);
    }

    public StaffBluetoothView provideClient() {
        return new StaffBluetoothPresenter();
    }


}
