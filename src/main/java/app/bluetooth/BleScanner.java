/*
 * Runs a repeating Bluetooth LE scan on the main looper, using the android.bluetooth.le scanner on
 * API 23 and later and the adapter's legacy LE scan on older devices. startScan builds the
 * callbacks and posts scanRunnable, which toggles beginScan and endScan on a timer until stopScan
 * removes it or the adapter turns off. Both callback classes turn each advertisement into a
 * BeaconSighting, with major and minor strings read from fixed byte offsets, and pass it to
 * reportDevice. The scanning flag tracks the whole cycle, while scanRunning tracks whether a radio
 * scan is active at this moment.
 */
package app.bluetooth;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import beacon.BeaconSighting;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public final class BleScanner extends BaseScanner {
    public final static String logTag = BleScanner.class.getSimpleName() + "1";
    public final static String simpleName = BleScanner.class.getSimpleName();

    /**
     * This is the threshold for isMarshmallowOrLater, so below API 23 the legacy callback path is
     * used even on Lollipop.
     */
    public final int minApi = Build.VERSION_CODES.M;

    public BluetoothLeScanner leScanner;
    public BluetoothAdapter.LeScanCallback leScanCallback;

    public ScanCallback scanCallback;    //Android L
    public ScanSettings scanSettings;  //Android L
    public List<ScanFilter> scanFilters; //Android L

    /**
     * This is true only between beginScan and endScan, and endScan checks it so a stop is never
     * issued without a matching start.
     */
    public boolean scanRunning = false;

    public Handler handler;

    public BleScanner(ScanListener listener, Context context, BluetoothAdapter adapter) {
        super(listener, context, adapter);
        Log.e(logTag, "Crear Scanner BLE");
        // Using the main looper means scanRunnable and every scan start and stop run on the UI
        // thread.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void close() {
        stopScan();
    }

    @Override
    public boolean startScan() {
        if (!isAdapterEnabled())
            return false;

        Log.e(logTag, "Empezando Escaneo");
        // A second call while already scanning returns true without reinitialising or posting
        // scanRunnable again, so only one cycle runs.
        if (!scanning) {
            scanning = true;
            initialize();

            handler.post(scanRunnable);
            lastScanTime = System.currentTimeMillis();
        } else {
            Log.e(logTag, "ya esta escaneando");
        }
        return true;
    }

    @Override
    public void stopScan() {
        Log.e(logTag, "Parando Escaneo");
        scanning = false;
        // Removing the pending tick first keeps scanRunnable from starting a new scan phase after
        // this stop.
        handler.removeCallbacks(scanRunnable);

        if (isAdapterEnabled()) {
            endScan();
        }
        // This is cleared even when the adapter is off and endScan was skipped, so the next start
        // begins with a scan phase rather than a pause.
        scanRunning = false;

        // Ya no se necesitan el escáner ni los callbacks.
        if (isMarshmallowOrLater()) {
            // Nulling leScanner makes the next initialize call rebuild the scanner, callback,
            // settings and filters.
            scanCallback = null;
            leScanner = null;
            scanSettings = null;
            scanFilters = null;
        } else {
            leScanCallback = null;
        }
    }

    // Alternates between scanning for 10 s and pausing for 3 s while the adapter is enabled.
    public Runnable scanRunnable = new Runnable() {
        @Override
        public void run() {
            long postDelay;
            // With the adapter off, both flags are reset and nothing is reposted, so the cycle
            // ends until startScan is called again.
            if (!isAdapterEnabled()) {
                scanRunning = false;
                scanning = false;
                return;
            }

            if (scanRunning) {
                Log.e(logTag, "Stop scan");
                endScan();
                postDelay = 3000;
            } else {
                Log.e(logTag, "Star scan");
                beginScan();
                // lastScanTime is updated at the start of every scan phase, not just the first
                // one.
                lastScanTime = System.currentTimeMillis();
                postDelay = 10000;
            }
            handler.postDelayed(scanRunnable, postDelay);
        }
    };

    public final void initialize() {
        if (isMarshmallowOrLater())
            initLollipopScanner();
        else
            initLeCallback();
    }

    public final void initLeCallback() {
        leScanCallback = new LegacyScanCallback();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void initLollipopScanner() {
        // The guard lets repeated starts reuse the existing scanner, and the empty filter list
        // means no advertisements are filtered out.
        if (leScanner == null) {
            scanCallback = new LollipopScanCallback();
            leScanner = adapter.getBluetoothLeScanner();
            scanSettings = new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
            scanFilters = new ArrayList<>();
        }
    }

    /**
     * Starts an active ble scan.
     */
    public final void beginScan() {
        if (isMarshmallowOrLater())
            startLollipopScan();
        else
            startLegacyScan();

        scanRunning = true;
    }

    /**
     * Ends an active ble scan.
     */
    public final void endScan() {
        if (scanRunning) {
            if (isMarshmallowOrLater())
                stopLollipopScan();
            else
                stopLegacyScan();

            scanRunning = false;
        }
    }

    public final boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= minApi;
    }

    public final void startLegacyScan() {
        adapter.startLeScan(leScanCallback);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void startLollipopScan() {
        if (leScanner != null)
            leScanner.startScan(scanFilters, scanSettings, scanCallback);
    }

    public final void stopLegacyScan() {
        adapter.stopLeScan(leScanCallback);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void stopLollipopScan() {
        if (leScanner != null)
            leScanner.stopScan(scanCallback);
    }

    public class LegacyScanCallback implements BluetoothAdapter.LeScanCallback {

        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            reportDevice(new BeaconSighting(device, parseMajor(scanRecord), parseMinor(scanRecord)));
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public class LollipopScanCallback extends ScanCallback {

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            // Batched results are only logged and are never passed to reportDevice.
            for (ScanResult sr : results) {
                Log.e("ScanResult - Results", sr.toString());
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            Log.e("ScanResult Scan Failed", "Error Code: " + errorCode);
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // This null check guards only the log line; the sighting below is built either way.
            if (result != null && result.getDevice() != null && result.getDevice().getName() != null)
            {
                Log.e("ScanResult", "On scan result: " + result.getDevice().getName());
            }
            reportDevice(new BeaconSighting(result.getDevice(), parseMajor(result.getScanRecord().getBytes()), parseMinor(result.getScanRecord().getBytes())));

        }
    }

    public String parseMajor(byte[] b)
    {
        if (b == null || b.length < 27)
            return "";

        // Bytes 25 and 26 form a big-endian unsigned 16-bit value, and the & 0xff undoes Java's
        // signed bytes, so 0x01 and 0xFF give 256*1 + 255 = 511. A record shorter than 27 bytes
        // yields an empty string.
        return String.valueOf(256*(b[25] & 0xff)+(b[26] & 0xff));
    }

    public String parseMinor(byte[] b)
    {
        if (b == null || b.length < 29)
            return "";

        // The same arithmetic is applied to bytes 27 and 28, which needs at least 29 bytes; for
        // example, 0x00 and 0x2A give 42.
        return String.valueOf(256*(b[27] & 0xff)+(b[28] & 0xff));
    }

}
