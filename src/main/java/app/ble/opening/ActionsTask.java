/*
 * Serves two requests for a building that is looked up in local preferences by its normalized
 * address. fetchActions answers at once, inside the call, from stored data. The two sync methods
 * store the address, listener, mode and count in fields and then call dispatch. run later reads
 * those fields, starts an open request on DeviceLink and forwards each DeviceLink.OpenListener
 * event to the SyncListener through execute. Because this state lives in fields, run always uses
 * the values from the most recent sync call.
 */
package app.ble.opening;

import com.garnorio.maintenance.data.building.model.ActionApi;

import java.util.ArrayList;
import java.util.List;

import threading.Dispatcher;
import threading.MainThread;
import bluetooth.link.DeviceLink;
import util.AppUtil;
import model.Building;
import app.base.BaseTaskRunner;
import app.reception.ReceptionPanelPreferences;

public class ActionsTask extends BaseTaskRunner implements ActionsSyncApi {
    /**
     * Source of stored buildings. It is read both by fetchActions and by run.
     */
    private ReceptionPanelPreferences localStore;
    private DeviceLink remoteApi;
    /**
     * The relayed callbacks read this field when they fire, not when the request starts. Their
     * events therefore go to whichever listener the latest sync call stored.
     */
    private SyncListener listener;
    private String address;
    /**
     * Chooses between requestOpenWithAction (true) and requestOpenSecurity (false) in run.
     */
    private boolean withCount;
    /**
     * Read only when withCount is true. syncActions leaves the previous value in place.
     */
    private int count;

    public ActionsTask(Dispatcher dispatcher, MainThread mainThread, ReceptionPanelPreferences localStore, DeviceLink remoteApi) {
        super(dispatcher, mainThread);
        this.localStore = localStore;
        this.remoteApi = remoteApi;
    }


    @Override
    public void fetchActions(String address, final ActionsListener listener) {
        // Uses the same normalized key as run, so both paths look up the same stored building for
        // a given address.
        final Building building = localStore.findBuilding(AppUtil.normalizeKey(address));
        if (building != null && building.getActions() != null && building.getActions().size() > 0) {
            // Deleted actions are dropped after the size check. A list holding only deleted
            // actions yields onActions with an empty list, not onNoActions.
            listener.onActions(filterDeleted(building.getActions()));
        } else {
            listener.onNoActions();
        }
    }

    @Override
    public void syncActions(String address, SyncListener listener) {
        this.address = address;
        this.listener = listener;
        this.withCount = false;
        dispatch();
    }

    @Override
    public void syncActionsWithCount(String address, int count, SyncListener listener) {
        // All four fields are written before dispatch, so run sees a complete request.
        this.address = address;
        this.listener = listener;
        this.withCount = true;
        this.count = count;
        dispatch();
    }

    /**
     * Builds a new list and keeps the original order, leaving the building's own list unchanged.
     * For example, [a, b (deleted), c] gives [a, c].
     */
    private List<ActionApi> filterDeleted(final List<ActionApi> actions) {
        final List<ActionApi> actionsNotDeleted = new ArrayList<>();
        for (ActionApi action : actions) {
            if (!action.isDeleted()) {
                actionsNotDeleted.add(action);
            }
        }
        return actionsNotDeleted;
    }

    @Override
    public void run() {
        // The address is normalized here rather than when it is stored, so the field keeps exactly
        // what the caller passed.
        final Building building = localStore.findBuilding(AppUtil.normalizeKey(address));
        // The count path passes count to requestOpenWithAction. The other path uses
        // requestOpenSecurity, which takes no count. With no stored building nothing is started,
        // and the listener gets onConnectionFailed.
        if (building == null) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.onConnectionFailed();
                }
            });
        } else if (withCount) {
            // The count is taken from the field once at this point and passed as an argument to
            // the request.
            syncWithCount(building, count);
        } else {
            syncWithoutCount(building);
        }
    }

    /**
     * Forwards each DeviceLink event to one SyncListener method through execute. onOpenInfo goes
     * to onPublicKey, onOpenData to onSecureData, onOpenDone to onOpened, onFailed to onError and
     * onDisconnected to onCancelled.
     */
    private void syncWithoutCount(Building building) {
        // The building's code, key and settings are passed unchanged. The callbacks close over the
        // listener field, not over a copy of it.
        boolean started = remoteApi.requestOpenSecurity(building.getCode(), building.getKey(), building.getSettings(), new DeviceLink.OpenListener() {
            @Override
            public void onOpenInfo(final String message) {
                execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPublicKey(message);
                    }
                });
            }

            @Override
            public void onOpenData(final byte[] data) {
                execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSecureData(data);
                    }
                });
            }

            @Override
            public void onOpenDone() {
                execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onOpened();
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
        });
        // False means the request did not start, and the listener gets onConnectionFailed.
        if (!started) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.onConnectionFailed();
                }
            });
        }
    }

    /**
     * Forwards events exactly as syncWithoutCount does. The two differ only in the request they
     * start and the count it carries.
     */
    private void syncWithCount(final Building building, final int count) {
        boolean started = remoteApi.requestOpenWithAction(building.getCode(), building.getKey(), building.getSettings(), count, new DeviceLink.OpenListener() {
            @Override
            public void onOpenInfo(final String message) {
                execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPublicKey(message);
                    }
                });
            }

            @Override
            public void onOpenData(final byte[] data) {
                execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSecureData(data);
                    }
                });
            }

            @Override
            public void onOpenDone() {
                execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onOpened();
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
        });
        // As in syncWithoutCount, a request that did not start ends with onConnectionFailed.
        if (!started) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.onConnectionFailed();
                }
            });
        }
    }
}
