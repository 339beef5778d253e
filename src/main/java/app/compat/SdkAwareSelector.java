/*
 * Picks the default random source by platform level: Api24Random when the SDK level is at least N
 * (24) or unknown, otherwise the parent's default.
 */
package app.compat;

import android.os.Build;

import java.lang.reflect.Field;

import api24.Api24Random;
import app.random.Random2;
import platform.PlatformDefaults;

public class SdkAwareSelector extends PlatformDefaults {
    private final boolean isSdkAtLeast(int sdkVersion) {
        Integer sdkInt = SdkVersion.sdkInt;
        // An unknown level counts as new enough; with level 23, 23 >= 24 is false and
        // defaultRandom falls back to super.
        return sdkInt == null || sdkInt >= sdkVersion;
    }

    @Override
    public Random2 defaultRandom() {
        return isSdkAtLeast(Build.VERSION_CODES.N)
                ? new Api24Random()
                : super.defaultRandom();
    }

    public static final class SdkVersion {
        public static final SdkVersion instance = new SdkVersion();
        public static final Integer sdkInt;
        // Read reflectively; stays null when the SDK level is unavailable or not positive.
        static {
            Integer value = null;
            try {
                // Looks the field up by name, so a missing class or field throws inside the try
                // and is swallowed rather than failing class initialization.
                Class<?> buildClass = Class.forName("android.os.Build$VERSION");
                Field sdkIntField = buildClass.getField("SDK_INT");
                Object fieldValue = sdkIntField.get(null);
                if (fieldValue instanceof Integer) {
                    value = (Integer) fieldValue;
                }
            } catch (Throwable ignore) {
            }

            sdkInt = value != null && value > 0
                    ? value
                    : null;
        }
    }
}
