/*
 * Looks up a stored building for a device name, asks the device link for its battery state, and
 * relays each link callback to a BatteryListener. fetchBatteryStatus stores the name and listener
 * in fields and calls dispatch. run reads those fields afterwards, so the two methods share them
 * as state. A battery byte is decoded to a BatteryLevel, saved in batteryStore and followed by an
 * upload job before the listener hears it. Every listener call goes through execute.
 */
package app.ble.opening;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import com.garnorio.maintenance.app.service.UploadBatteryJob;

import battery.BatteryLevel;
import model.BatteryStatus;
import bluetooth.link.DeviceLink;
import app.base.BaseTaskRunner;
import threading.Dispatcher;
import threading.MainThread;
import model.Building;
import app.reception.ReceptionPanelPreferences;
import app.battery.BatteryStore;
import util.AppUtil;

public class BatteryPresenter extends BaseTaskRunner implements BatteryView {

    public String deviceId;

    public BatteryListener listener;

    public ReceptionPanelPreferences repository;
    public BatteryStore batteryStore;
    public DeviceLink bleApi;

    public Context context;

    public BatteryPresenter(Context context, Dispatcher dispatcher, MainThread mainThread, ReceptionPanelPreferences repository, BatteryStore batteryStore, DeviceLink bleApi) {
        super(dispatcher, mainThread);
        this.context = context;
        this.repository = repository;
        this.batteryStore = batteryStore;
        this.bleApi = bleApi;
    }

    @Override
    public void fetchBatteryStatus(String name, BatteryListener listener) {
        // Kept in fields because run() reads them later; a second call made before run() reads
        // them replaces both the name and the listener.
        deviceId = name;
        this.listener = listener;

        dispatch();
    }

    @Override
    public void run() {
        // No stored building reports onDeviceNotFound; a request that returns false reports
        // onConnectionFailed.
        final Building foundBuilding = repository.findBuilding(AppUtil.normalizeKey(deviceId));
        if (foundBuilding != null) {
            // A true return leaves every further report to the callbacks below. Each callback uses
            // the building found here, so the code and key it reports match the ones sent in the
            // request.
            if (bleApi.requestBattery(foundBuilding.getCode(), foundBuilding.getKey(), foundBuilding.getSettings(), new DeviceLink.BatteryDataListener() {
                @Override
                public void onBatteryData(final byte[] data) {
                    execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSecureData(data, foundBuilding.getCode(), foundBuilding.getKey());
                        }
                    });
                }

                @Override
                public void onBatteryInfo(final String value) {
                    execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onPublicKey(value, foundBuilding.getCode());
                        }
                    });
                }

                @Override
                public void onBatteryByte(byte value) {
                    AppUtil.Logger.debug("ConnectionBLE", "presenter battery: " + value);
                    // The status is added to the store and the upload job is scheduled before the
                    // listener is told the level.
                    final BatteryLevel level = decodeBatteryLevel(value);
                    batteryStore.add(new BatteryStatus(foundBuilding.getCode(), level));

                    scheduleUploadJob();

                    execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onBattery(level);
                        }
                    });
                }

                @Override
                public void onFailed() {
                    execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError();
                        }
                    });
                }

                @Override
                public void onDisconnected() {
                    execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCancelled();
                        }
                    });
                }
            })) return;
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.onConnectionFailed();
                }
            });
        } else {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.onDeviceNotFound();
                }
            });
        }
    }

    /**
     * Formats the single byte with AppUtil.toHex and matches the text: "83" gives WARNING, "84"
     * gives DANGER, and any other string, including the same digits in another letter case, gives
     * OK. An unknown value therefore never raises an error.
     */
    public final BatteryLevel decodeBatteryLevel(byte value) {

        String data = AppUtil.toHex(new byte[]{value});

        switch (data) {
            case "83":
                return BatteryLevel.WARNING;
            case "84":
                return BatteryLevel.DANGER;
            default:
                return BatteryLevel.OK;
        }
    }

    public final void scheduleUploadJob() {
        ComponentName service = new ComponentName(context, UploadBatteryJob.class);
        // JobScheduler replaces any pending job that has the same id, so repeated battery readings
        // keep one upload job queued instead of adding more.
        JobInfo.Builder builder = new JobInfo.Builder(11, service);
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        // Retries back off linearly from a 1000 ms initial delay, so the n-th retry waits about n
        // times 1000 ms.
        builder.setBackoffCriteria(1000, JobInfo.BACKOFF_POLICY_LINEAR);

        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(builder.build());
    }
}
