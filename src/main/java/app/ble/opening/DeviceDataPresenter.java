/*
 * Looks up a stored building for a device name, asks the device link for debug data, and relays
 * each link callback to a DeviceDataListener. loadData stores the name and listener in fields and
 * calls dispatch, and run reads them afterwards. Every listener call is posted through execute.
 * Results that need it carry the building's code and key from the lookup.
 */
package app.ble.opening;

import bluetooth.link.DeviceLink;
import app.base.BaseTaskRunner;
import threading.Dispatcher;
import threading.MainThread;
import model.Building;
import app.reception.ReceptionPanelPreferences;
import util.AppUtil;

public class DeviceDataPresenter extends BaseTaskRunner implements DeviceDataView {

    public String deviceId;

    public DeviceDataListener listener;

    public ReceptionPanelPreferences repository;
    public DeviceLink dataApi;

    public DeviceDataPresenter(Dispatcher dispatcher, MainThread mainThread, ReceptionPanelPreferences repository, DeviceLink dataApi) {
        super(dispatcher, mainThread);
        this.repository = repository;
        this.dataApi = dataApi;
    }

    @Override
    public void loadData(String name, DeviceDataListener listener) {
        // run() reads these fields later, so a second call made before then replaces both the name
        // and the listener.
        deviceId = name;
        this.listener = listener;

        dispatch();
    }

    @Override
    public void run() {
        // A name with no stored building reports onDeviceNotFound; a building whose request returns
        // false reports onConnectionFailed.
        final Building building = repository.findBuilding(AppUtil.normalizeKey(deviceId));
        if (building != null) {
            // A true return leaves all further reports to the callbacks below. building is final
            // so that these callbacks can use its code and key.
            if (dataApi.requestDebug(building.getCode(), building.getKey(), building.getSettings(), new DeviceLink.DataListener() {
                @Override
                public void onDebugData(final byte[] data) {
                    execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onData(data);
                        }
                    });
                }

                @Override
                public void onDebugRaw(final byte[] payload) {
                    execute(new Runnable() {
                        @Override
                        public void run() {
                            // Raw payloads are passed on with the building's code and key, while
                            // plain debug data reaches onData with nothing else.
                            listener.onSecureData(payload, building.getCode(), building.getKey());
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

                @Override
                public void onDebugInfo(final String value) {
                    execute(new Runnable() {
                        @Override
                        public void run() {
                            // Info values go out with the building code only, not its key.
                            listener.onPublicKey(value, building.getCode());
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
}
