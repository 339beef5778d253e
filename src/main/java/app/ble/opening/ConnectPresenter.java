/*
 * Assigns or unassigns a device to the current customer's building through PairingApi, once the
 * name matches a stored building. connect stores its arguments in fields that run reads, and run
 * picks pair or unassign by the assign flag. On success, either path refreshes the stored
 * buildings through ReadApi, logs an event through CommandApi, and then posts onSuccess without
 * waiting for those two requests. Each callback is posted through execute and is skipped when
 * callback is null.
 */
package app.ble.opening;

import android.util.Log;

import api.CommandApi;
import api.PairingApi;
import api.ReadApi;
import app.base.BaseTaskRunner;
import threading.Dispatcher;
import threading.MainThread;
import model.Building;
import model.BuildingRegistry;
import app.reception.ReceptionPanelPreferences;
import session.DeviceSession;
import util.AppUtil;

public class ConnectPresenter extends BaseTaskRunner implements ConnectView {

    public ConnectListener callback;

    public String name;
    public String token;
    public boolean assign;

    public ReceptionPanelPreferences repository;
    public DeviceSession session;
    public PairingApi pairingApi;
    public ReadApi readApi;
    public CommandApi commandApi;

    public ConnectPresenter(Dispatcher dispatcher, MainThread mainThread, ReceptionPanelPreferences repository, DeviceSession session, PairingApi pairingApi, ReadApi readApi, CommandApi commandApi) {
        super(dispatcher, mainThread);
        this.repository = repository;
        this.session = session;
        this.pairingApi = pairingApi;
        this.readApi = readApi;
        this.commandApi = commandApi;
    }

    @Override
    public void connect(String token, String name, boolean assign, ConnectListener callback) {
        // Held in fields for run(), pair() and unassign(), which read them later; a new call made
        // before they read them replaces the values.
        this.name = name;
        this.token = token;
        this.assign = assign;
        this.callback = callback;

        dispatch();
    }

    @Override
    public void run() {
        // The lookup uses the formatted name, while pairing and command logging send the name as
        // given; an unknown building ends in onDeviceNotFound, not onFailure.
        Building foundBuilding = repository.findBuilding(AppUtil.normalizeKey(name));
        if (foundBuilding != null) {
            if (assign) {
                pair();
            } else {
                unassign();
            }
        } else {
            execute(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) callback.onDeviceNotFound();
                }
            });
        }
    }

    public final void pair() {
        // The customer id and building key come from session and repository at call time, not from
        // the building found in run().
        pairingApi.assignDevice(session.getCustomerId(), repository.getBuildingKey(), token, name, new PairingApi.PairingListener() {
            @Override
            public void onSuccess() {
                startRead();
                // Event 22 carries the name with the token in parentheses, so name "A" and token
                // "t" log "A(t)"; the trailing -1 fills the userId argument.
                sendCommandFor(22, name + "(" + token + ")", AppUtil.currentDate(), -1);
                execute(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) callback.onSuccess();
                    }
                });
            }

            @Override
            public void onError(final String code, final String message) {
                execute(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) callback.onFailure(code, message);
                    }
                });
            }
        });
    }

    /**
     * Unassignment sends no token, and its error callback gives only a code, so onFailure receives
     * an empty message.
     */
    public final void unassign() {
        pairingApi.unassignDevice(session.getCustomerId(), repository.getBuildingKey(), name, new PairingApi.ReconnectListener() {
            @Override
            public void onSuccess() {
                startRead();
                // Unassignment logs only the name, without a token.
                sendCommandFor(23, name, AppUtil.currentDate(), -1);
                execute(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) callback.onSuccess();
                    }
                });
            }

            @Override
            public void onError(final String code) {
                execute(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) callback.onFailure(code, "");
                    }
                });
            }
        });
    }

    /**
     * A loaded registry is passed to repository.setBuildings. A failed read is ignored, so nothing
     * is stored and no listener is told.
     */
    public final void startRead() {
        readApi.readBuildings(session.getCustomerId(), repository.getBuildingKey(), new ReadApi.ReadListener() {
            @Override
            public void onLoaded(BuildingRegistry outerData) {
                repository.setBuildings(outerData);
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * action selects the event kind: this class sends 22 after pairing and 23 after unassignment.
     * Neither outcome reaches the ConnectListener.
     */
    public final void sendCommandFor(int action, String itemName, String itemTime, int userId) {
        // Uses getUserId, not the session token used by the pairing and read calls; the outcome
        // is only logged.
        commandApi.logEvent(session.getUserId(), action, itemName, itemTime, userId, new CommandApi.CommandListener() {
            @Override
            public void onSuccess() {
                Log.d("SUCCESS", "SUCCESS");
            }

            @Override
            public void onFailure() {
                Log.d("KO", "KO");
            }
        });
    }
}
