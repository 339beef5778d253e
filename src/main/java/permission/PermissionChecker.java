/*
 * Checks and requests the runtime permissions listed by Permissions.required. areGranted is true
 * only when every permission is granted, and true for an empty array; checkPermissions asks for
 * the whole list whenever any one is missing.
 */
package permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionChecker {

    /**
     * Shared instance; the class holds no state.
     */
    public static final PermissionChecker INSTANCE = new PermissionChecker();

    public boolean isGranted(String permission, Context context) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean areGranted(String[] permissions, Context context) {
        for (String permission : permissions) {
            if (!isGranted(permission, context)) return false;
        }
        return true;
    }

    /**
     * Asks for all required permissions at once (request code 27) when any is missing.
     */
    public void checkPermissions(Activity activity, Context context) {
        if (!areGranted(Permissions.required(), context)) {
            // The answer arrives in the activity's onRequestPermissionsResult under this request
            // code.
            ActivityCompat.requestPermissions(activity, Permissions.required(), 27);
        }
    }
}
