/*
 * Looks up a building by a normalized key and, when one is found, asks the device link for a
 * voltage reading with that building's code, key and settings, relaying each listener event to a
 * SessionCallback through execute. run reads the key and callback fields instead of taking
 * parameters, so both must be set before it runs. An unknown building ends with onNotFound and no
 * device call; a refused request ends with onFailed.
 */
package app.ble.opening;

import threading.Dispatcher;
import threading.MainThread;
import app.base.BaseTaskRunner;
import app.reception.ReceptionPanelPreferences;
import bluetooth.link.DeviceLink;
import util.AppUtil;
import model.Building;

public class ConnectTask extends BaseTaskRunner implements SessionEvents {
    public ReceptionPanelPreferences repository;
    public DeviceLink bleClient;

    /**
     * Target of every event relayed by run; it must be non-null by the time any posted runnable
     * runs.
     */
    public SessionCallback callback;
    public String key;

    public ConnectTask(Dispatcher eventBus, MainThread executor, ReceptionPanelPreferences repository, DeviceLink bleClient) {
        super(eventBus, executor);
        this.repository = repository;
        this.bleClient = bleClient;
    }

    @Override
    public void run() {
        Building building = repository.findBuilding(AppUtil.normalizeKey(key));
        if (building != null) {
            // The listener captures building, so each later event can be tagged with its code, and
            // data events also with its key.
            boolean success = bleClient.requestVoltage(building.getCode(), building.getKey(), building.getSettings(), new DeviceLink.VoltageListener() {
                @Override
                public void onVoltageData(final byte[] sessionData) {
                    execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDataWithMeta(sessionData, building.getCode(), building.getKey());
                        }
                    });
                }

                @Override
                public void onVoltageInfo(final String statusMessage) {
                    execute(new Runnable() {
                        @Override
                        public void run() {
                            // Status text carries only the building code, while raw bytes at
                            // onVoltageRaw carry no building details.
                            callback.onText(statusMessage, building.getCode());
                        }
                    });
                }

                @Override
                public void onFailed() {
                    execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onConnected();
                        }
                    });
                }

                @Override
                public void onDisconnected() {
                    execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDisconnected();
                        }
                    });
                }

                @Override
                public void onVoltageRaw(final byte[] raw) {
                    execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onData(raw);
                        }
                    });
                }
            });

            // A false result is reported as onFailed; a true result leaves every further report to
            // the listener.
            if (!success) {
                execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailed();
                    }
                });
            }
        } else {
            execute(new Runnable() {
                @Override
                public void run() {
                    callback.onNotFound();

                }
            });
        }
    }
}
