/*
 * Caches the current process name in static fields, read from the first line of its /proc cmdline
 * entry; a null result is not cached, so a failed read retries on the next call.
 */
package app.system;

import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import dagger.internal.Preconditions;

@SuppressWarnings("unused")
public class ProcessName {

    public static String processName;
    public static int processId;

    public static String getProcessName() {
        if (processName == null) {
            if (processId == 0)
                processId = android.os.Process.myPid();
            if (processId > 0) {
                BufferedReader cmdline = null;
                String name = null;
                try {
                    String path = "/proc/" + processId + "/cmdline";
                    // Disk reads are allowed only while the file is opened; the previous policy is
                    // restored in finally even if opening fails.
                    StrictMode.ThreadPolicy oldThreadPolicy = StrictMode.allowThreadDiskReads();
                    try {
                        cmdline = new BufferedReader(new FileReader(path));
                    } finally {
                        StrictMode.setThreadPolicy(oldThreadPolicy);
                    }
                    String line = cmdline.readLine();
                    Preconditions.checkNotNull(line);
                    // trim also strips trailing NUL characters, since it removes every character
                    // up to U+0020.
                    name = line.trim();
                } catch (IOException ignore) {
                } finally {
                    IoUtils.closeQuietly(cmdline);
                }
                processName = name;
            }
        }

        return processName;
    }
}
