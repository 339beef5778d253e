/*
 * Asks the device link to restart the device of a building found by a normalized key, and relays
 * the restart listener's events to a RequestCallback through execute. request stores the uuid and
 * callback in fields and calls dispatch; run then reads them to look up the building and start the
 * restart. Restart info, data and raw bytes reuse the callback's onPublicKey, onSecureData and
 * onData, while failure becomes onError and disconnection becomes onCancelled.
 */
package app.ble.opening;

import threading.Dispatcher;
import threading.MainThread;
import app.base.BaseTaskRunner;
import app.reception.ReceptionPanelPreferences;
import bluetooth.link.DeviceLink;
import util.AppUtil;
import model.Building;

public class ResetTask extends BaseTaskRunner implements DeviceRequestHandler {
    public ReceptionPanelPreferences repository;
    public DeviceLink bleClient;

    /**
     * Overwritten by each request call together with key, so one instance serves one request at a
     * time.
     */
    public RequestCallback callback;
    public String key;

    public ResetTask(Dispatcher eventBus, MainThread executor, ReceptionPanelPreferences repository, DeviceLink bleClient) {
        super(eventBus, executor);
        this.repository = repository;
        this.bleClient = bleClient;
    }

    @Override
    public void request(String uuid, RequestCallback callback) {
        // The uuid becomes the lookup key, which run normalizes before searching.
        this.key = uuid;
        this.callback = callback;
        dispatch();
    }

    @Override
    public void run() {
        // An unknown key gives onDeviceNotFound, and nothing is sent to the device.
        Building building = repository.findBuilding(AppUtil.normalizeKey(key));
        if (building != null) {
            // requestRestart returns false if the restart cannot be started. Only then is
            // onConnectionFailed reported.
            boolean success = bleClient.requestRestart(building.getCode(), building.getKey(), building.getSettings(), new DeviceLink.RestartListener() {
                @Override
                public void onRestartInfo(final String statusMessage) {
                    execute(new Runnable() {
                        @Override
                        public void run() {
                            // Status text is tagged with the building code only.
                            callback.onPublicKey(statusMessage, building.getCode());
                        }
                    });
                }

                @Override
                public void onFailed() {
                    execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError();
                        }
                    });
                }

                @Override
                public void onDisconnected() {
                    execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onCancelled();
                        }
                    });
                }

                @Override
                public void onRestartData(final byte[] data) {
                    execute(new Runnable() {
                        @Override
                        public void run() {
                            // Restart data carries the building code and key along with the bytes.
                            callback.onSecureData(data, building.getCode(), building.getKey());
                        }
                    });
                }

                @Override
                public void onRestartRaw(final byte[] restart) {
                    // The debug line is written at once, before the raw restart bytes are
                    // forwarded through execute.
                    AppUtil.Logger.debug("ConnectionBLE", "reset success");
                    execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onData(restart);
                        }
                    });
                }
            });

            // A refused start gives onConnectionFailed and no connection events.
            if (!success) {
                execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onConnectionFailed();
                    }
                });
            }
        } else {
            execute(new Runnable() {
                @Override
                public void run() {
                    callback.onDeviceNotFound();

                }
            });
        }
    }
}
