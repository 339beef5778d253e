package util;

import android.os.Build;

public final class BuildVersion {

    private BuildVersion() {
    }

    /** Whether the device runs the given API level or a later one. */
    public static boolean atLeast(int sdkInt) {
        return Build.VERSION.SDK_INT >= sdkInt;
    }
}
