package util;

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

    /** Decodes a server answer: hex text to bytes. */
    public static byte[] decode(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++)
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return bytes;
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
