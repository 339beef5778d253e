package util;

import android.util.Base64;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class AppUtil {

    private AppUtil() {
    }

    /** The room text as findBuilding matches it. */
    public static String normalizeKey(String key) {
        return key.trim();
    }

    /** Current local date and time, as the activity log takes it. */
    public static String currentDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** Decodes a server answer (Base64). */
    public static byte[] decode(String base64) {
        return Base64.decode(base64, Base64.DEFAULT);
    }

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes)
            sb.append(String.format("%02X", b));
        return sb.toString();
    }

    public static String formatHex(String hex) {
        return hex.toUpperCase(Locale.US);
    }

    /** Language of the device, upper case (e.g. "ES"). */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage().toUpperCase(Locale.US);
    }

    public static final class Logger {

        private Logger() {
        }

        public static void debug(String tag, String message) {
            Log.d(tag, message);
        }
    }
}
