package packages;

import android.content.Context;
import android.content.pm.PackageManager;

// Gives the package manager that package info is read from.
public class PackageInfoProvider {
    public static PackageManager from(Context context) {
        return context.getPackageManager();
    }
}
