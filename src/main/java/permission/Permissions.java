package permission;

import android.Manifest;
import android.os.Build;

/**
 * The runtime permissions Bluetooth LE needs: from Android 12 scan and connect, plus location.
 */
public class Permissions {

    public static String[] required() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.ACCESS_FINE_LOCATION};
        }
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    }
}
