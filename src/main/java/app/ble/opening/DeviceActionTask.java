/*
 * Resolves a building from a normalized key and either runs one of two program-card requests on
 * the device link or lists the building's actions. start and startWithCount record the request in
 * fields and call dispatch, and run later reads those fields to choose between a plain request, a
 * counted request for two building types, or an immediate onNoCard or onDeviceNotFound. Listener
 * events from either request map onto the same SyncCallback methods. fetchActions stands apart: it
 * answers synchronously through its own callback, without execute.
 */
package app.ble.opening;

import threading.Dispatcher;
import threading.MainThread;
import app.base.BaseTaskRunner;
import app.reception.ReceptionPanelPreferences;
import bluetooth.link.DeviceLink;
import com.garnorio.maintenance.data.building.model.ActionApi;
import util.AppUtil;
import model.Building;

import java.util.ArrayList;
import java.util.List;

/**
 * An instance keeps the key, callback, withCount and count of the last start call, so it serves one
 * request at a time. Every device callback is forwarded through execute rather than invoked
 * directly.
 */
public class DeviceActionTask extends BaseTaskRunner implements OpeningSyncApi {

    public ReceptionPanelPreferences repository;
    public DeviceLink bleClient;

    /**
     * Chooses the branch in run; start resets it to false so an earlier startWithCount does not
     * carry over into a plain request.
     */
    public boolean withCount = false;
    public SyncCallback callback;
    public String key;
    /**
     * Read only when withCount is true; start leaves the old value in place, but run then ignores
     * it.
     */
    public int count;

    public DeviceActionTask(Dispatcher eventBus, MainThread executor, ReceptionPanelPreferences repository, DeviceLink bleClient) {
        super(eventBus, executor);
        this.repository = repository;
        this.bleClient = bleClient;
    }

    @Override
    public void start(String key, SyncCallback callback) {
        this.key = key;
        this.callback = callback;
        withCount = false;
        // The fields are set first because run reads them rather than receiving arguments.
        dispatch();
    }

    @Override
    public void startWithCount(String key, int count, SyncCallback callback) {
        this.key = key;
        this.callback = callback;
        withCount = true;
        this.count = count;
        dispatch();
    }


    @Override
    public void run() {
        // The key is normalized before the lookup. An unknown building ends the request with
        // onDeviceNotFound, and no Bluetooth call is made.
        Building building = repository.findBuilding(AppUtil.normalizeKey(key));
        if (building != null) {
            // A plain request does not look at the building type.
            if (!withCount) {
                connect(building);
            } else {
                // Only these two type strings accept a count; for example, startWithCount with
                // count 3 on a building of any other type ends in onNoCard and the 3 is never
                // sent.
                if (building.getType().equals("UPDATE_HT24") || building.getType().equals("WALL_ONITY_HT24")) {
                    connectWithCount(building, count);
                } else {
                    // Other types finish at once with onNoCard, with no device contact.
                    execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onNoCard();
                        }
                    });
                }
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

    /**
     * Maps the five listener events onto SyncCallback: failure to onError, disconnection to
     * onCancelled, data to onSecureData tagged with code and key, raw bytes to onData, and info
     * text to onPublicKey tagged with the code.
     */
    public final void connect(final Building building) {
        // requestProgramCard returns false when the request is not started. In that case none of
        // these callbacks is expected, and onConnectionFailed below is the only signal.
        boolean success = bleClient.requestProgramCard(building.getCode(), building.getKey(), building.getSettings(), new DeviceLink.ProgramCardListener() {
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
            public void onProgramCardData(final byte[] startData) {
                execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSecureData(startData, building.getCode(), building.getKey());
                    }
                });
            }

            @Override
            public void onProgramCardRaw(final byte[] raw) {
                execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onData(raw);
                    }
                });
            }

            @Override
            public void onProgramCardInfo(final String message) {
                execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onPublicKey(message, building.getCode());
                    }
                });
            }
        });

        // Reports onConnectionFailed only for a refused start. A started request ends through the
        // device callbacks instead.
        if (!success) {
            execute(new Runnable() {
                @Override
                public void run() {
                    callback.onConnectionFailed();
                }
            });
        }

    }

    /**
     * Same listener mapping as connect; the only difference is requestProgramCardWithAction, which
     * also receives count. The parameter shadows the field, so the value run passes in is the one
     * sent.
     */
    public final void connectWithCount(final Building building, int count) {
        boolean success = bleClient.requestProgramCardWithAction(building.getCode(), building.getKey(), building.getSettings(), count, new DeviceLink.ProgramCardListener() {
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
            public void onProgramCardData(final byte[] startData) {
                execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSecureData(startData, building.getCode(), building.getKey());
                    }
                });
            }

            @Override
            public void onProgramCardRaw(final byte[] raw) {
                execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onData(raw);
                    }
                });
            }

            @Override
            public void onProgramCardInfo(final String message) {
                execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onPublicKey(message, building.getCode());
                    }
                });
            }
        });

        // As in connect, onConnectionFailed marks a request that never started.
        if (!success) {
            execute(new Runnable() {
                @Override
                public void run() {
                    callback.onConnectionFailed();
                }
            });
        }
    }

    @Override
    public void fetchActions(String key, final ActionsCallback callback) {
        // Calls the callback directly, not through execute, and reads none of the key, callback,
        // withCount or count fields that run uses.
        String fixKey = AppUtil.normalizeKey(key);

        Building building = repository.findBuilding(fixKey);
        // A missing building, a null action list or an empty one all give onNoActions. If every
        // action is deleted, onActions still fires, with an empty list.
        if (building != null && building.getActions() != null && building.getActions().size() > 0) {
            callback.onActions(withoutDeleted(building.getActions()));
        } else {
            callback.onNoActions();
        }
    }

    /**
     * Builds a new list in the original order and leaves the input unchanged; for example, A, B
     * (deleted) and C give A and C.
     */
    public final List<ActionApi> withoutDeleted(List<ActionApi> actions) {
        List<ActionApi> actionsNotDeleted = new ArrayList<>();
        for (ActionApi action : actions) {
            if (!action.isDeleted()) {
                actionsNotDeleted.add(action);
            }
        }
        return actionsNotDeleted;
    }
}
