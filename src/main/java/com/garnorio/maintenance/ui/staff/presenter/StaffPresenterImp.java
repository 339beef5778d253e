/*
 * Runs Bluetooth operations on devices from one presenter: opening doors, door actions, card
 * programming, debug reads, battery checks, opening history, resets, setting the device clock, and
 * assigning or removing a device. Most operations follow the same path. They check Bluetooth
 * access, arm a shared timeout, show loading and start a device request. Its listener either ends
 * with a result, or uploads device bytes to the server through OpeningUploader and relays the
 * reply back via DeviceLink.sendSecureCommand. Public-key callbacks instead upload a key and judge
 * the first byte of the decoded server reply. One Handler and one Runnable hold the timeout for
 * every operation, and a fired timeout shows an error and reconnects the link.
 */
package com.garnorio.maintenance.ui.staff.presenter;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

import battery.BatteryLevel;
import bluetooth.link.DeviceLink;
import model.Building;
import model.BuildingRegistry;
import clock.TimeProvider;
import com.garnorio.maintenance.data.building.model.ActionApi;
import history.HistoryItem;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.TimeZone;
import usecase.AuthUseCase;
import app.ble.opening.ActionsSyncApi;
import app.ble.opening.BatteryView;
import app.ble.opening.ConnectView;
import app.ble.opening.DeviceDataView;
import app.ble.opening.DeviceRequestHandler;
import app.ble.opening.HistoryView;
import app.ble.opening.OpeningSyncApi;
import app.ble.opening.SessionEvents;
import permission.PermissionChecker;
import permission.Permissions;
import app.reception.ReceptionPanelPreferences;
import api.CommandApi;
import api.OpeningUploader;
import session.DeviceSession;
import staff.bluetooth.StaffBluetoothView;
import util.AppUtil;
import util.BuildVersion;

/**
 * Collaborators are injected into final fields. Besides the view inherited from StaffPresenter,
 * the mutable state is openingsCount and whatever timeout post is queued on timeoutHandler.
 */
public class StaffPresenterImp extends StaffPresenter {
    public final StaffBluetoothView bluetoothView;
    public final DeviceLink deviceLink;
    public final ReceptionPanelPreferences receptionPreferences;
    /**
     * Used only by loadData, which fetches the bytes of the profile image.
     */
    public final AuthUseCase dataLoader;
    public final HistoryView historyView;
    public final BatteryView batteryView;
    public final DeviceRequestHandler requestHandler;
    public final OpeningUploader openingUploader;
    public final DeviceSession deviceSession;
    public final DeviceDataView deviceDataView;
    public final OpeningSyncApi openingSyncApi;
    public final ActionsSyncApi actionsSyncApi;
    public final CommandApi commandApi;
    public final SessionEvents sessionEvents;
    public final ConnectView connectView;
    /**
     * Used by hasBluetoothAccess for the scan permission check. hasDeviceAccess takes its own
     * Context argument instead.
     */
    public final Context context;
    /**
     * Written by onCount in requestOpenings and read by onHistory to decide whether openings are
     * still pending. It is never reset between requests, so a new history request sees the
     * previous count until its own onCount arrives.
     */
    public int openingsCount = 0;
    public StaffPresenterImp(StaffBluetoothView bluetoothView,
                             DeviceLink deviceLink,
                             ReceptionPanelPreferences receptionPreferences,
                             AuthUseCase dataLoader,
                             HistoryView historyView,
                             BatteryView batteryView,
                             DeviceRequestHandler requestHandler,
                             OpeningUploader openingUploader,
                             DeviceSession deviceSession,
                             DeviceDataView deviceDataView,
                             OpeningSyncApi openingSyncApi,
                             SessionEvents sessionEvents,
                             ConnectView connectView,
                             CommandApi commandApi,
                             ActionsSyncApi actionsSyncApi,
                             Context context) {
        // The parameter order differs from the field order: sessionEvents and connectView come
        // before commandApi and actionsSyncApi. Callers must pass arguments in parameter order.
        this.bluetoothView = bluetoothView;
        this.deviceLink = deviceLink;
        this.receptionPreferences = receptionPreferences;
        this.dataLoader = dataLoader;
        this.historyView = historyView;
        this.batteryView = batteryView;
        this.requestHandler = requestHandler;
        this.openingUploader = openingUploader;
        this.deviceSession = deviceSession;
        this.deviceDataView = deviceDataView;
        this.openingSyncApi = openingSyncApi;
        this.sessionEvents = sessionEvents;
        this.connectView = connectView;
        this.commandApi = commandApi;
        this.actionsSyncApi = actionsSyncApi;
        this.context = context;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the presenter. The
     * presenter must therefore be created on a thread with a Looper, and the timeout runs on that
     * thread.
     */
    public final Handler timeoutHandler = new Handler();
    /**
     * A single runnable is shared by every operation. removeCallbacks matches it by identity, so a
     * clearTimeout from any operation cancels the timeout that whichever operation armed.
     */
    public final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            AppUtil.Logger.debug("ConnectionBLE", "salta el timeout ");
            // Both indicators are hidden because the same runnable serves the history fetch and
            // every other operation.
            view.hideLoading();
            view.hideHistoryLoading();
            view.showError();
            // The link is dropped and reopened so the next request does not run over the
            // connection that timed out.
            deviceLink.disconnect();
            deviceLink.connect();
        }
    };

    /**
     * Returns true only when an adapter exists and is enabled, and in that case it also starts
     * deviceLink.connect as a side effect. A disabled adapter triggers the view's enable request
     * and returns false. On hardware without Bluetooth, getDefaultAdapter returns null and the
     * method returns false without telling the user.
     */
    public final boolean isBluetoothEnabled() {
        final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            if (bluetoothAdapter.isEnabled()) {
                deviceLink.connect();
                return true;
            } else {
                bluetoothView.requestBluetoothEnable();
            }
        }
        return false;
    }

    /**
     * From Android S on, BLUETOOTH_SCAN must already be granted. Without it this returns false
     * without asking for the permission or touching the adapter. The operations below do nothing
     * visible when this returns false, apart from the enable prompt.
     */
    public final boolean hasBluetoothAccess() {
        if (BuildVersion.atLeast(Build.VERSION_CODES.S)) { // API 31 o superior
            if (PermissionChecker.INSTANCE.isGranted(Manifest.permission.BLUETOOTH_SCAN, context)) {
                return isBluetoothEnabled();
            } else {
                return false;
            }
        } else {
            return isBluetoothEnabled();
        }
    }

    /**
     * Removes every queued post of timeoutRunnable, however many startTimeout calls queued it.
     * With nothing pending it does nothing.
     */
    public final void clearTimeout() {
        AppUtil.Logger.debug("ConnectionBLE", "clear timeout ");
        timeoutHandler.removeCallbacks(timeoutRunnable);
    } // detener el timeout
    /**
     * Used by every Bluetooth operation here except requestOpenings. That method starts with the
     * 40-second window and falls back to this one between items.
     */
    public final void startShortTimeout() {
        startTimeout(1 * 30 * 1000); // 30 segundos
    }

    public final void startLongTimeout() {
        startTimeout(1 * 40 * 1000); // 40 segundos
    }

    /**
     * postDelayed queues one more run without removing earlier ones. Two starts with no
     * clearTimeout between them leave two pending posts, and clearTimeout still removes both.
     */
    public final void startTimeout(int ms) {
        timeoutHandler.postDelayed(timeoutRunnable, ms);
    }

    /**
     * Passes the flag true to ConnectView.connect, while deleteDevice makes the same call with
     * false. There is no Bluetooth check or timeout here, and each of the three listener outcomes
     * hides the loading indicator itself.
     */
    @Override
    public void confirmAssignDevice(String serialNumber, String deviceId) {
        view.showLoading();
        connectView.connect(serialNumber, deviceId, true, new ConnectView.ConnectListener() {
            @Override
            public void onSuccess() {
                view.hideLoading();
                view.showAssignSuccessDialog();
            }

            @Override
            public void onFailure(String errorText, String roomWithThisDevice) {
                view.hideLoading();
                // The room reported by the listener is forwarded unchanged to the error dialog.
                view.showAssignErrorDialog(errorText, roomWithThisDevice);
            }

            @Override
            public void onDeviceNotFound() {
                view.hideLoading();
                view.showDeviceNotFound();
            }
        });
    }

    /**
     * Looks up the building with the raw id through getDeviceConfig, unlike the open and hour
     * flows, which normalize it first with AppUtil.normalizeKey. A stored non-empty key selects
     * the configuration dialog, and a null or empty key selects the assign dialog. Both dialogs
     * receive the building's own device id rather than the argument.
     */
    @Override
    public void requestAssignDevice(String deviceId) {
        Building building = getDeviceConfig(deviceId);
        if (building != null) {
            if (building.getKey() != null && !building.getKey().isEmpty()) {
                view.showConfigDeviceDialog(building.getDeviceId());
            } else {
                view.showAssignDeviceDialog(building.getDeviceId());
            }
        } else {
            view.showDeviceNotFound();
        }
    }

    /**
     * Fetches pending actions before opening. If the server returns any, the view lists them with
     * the flag true and no door command is sent. Only onNoActions continues to openDoorAfterSync.
     */
    @Override
    public void requestOpenDoor(String deviceId) {
        actionsSyncApi.fetchActions(deviceId, new ActionsSyncApi.ActionsListener() {
            @Override
            public void onActions(List<ActionApi> list) {
                view.showActions(list, deviceId, true);
            }

            @Override
            public void onNoActions() {
                openDoorAfterSync(deviceId);
            }
        });
    }

    /**
     * Returns with no view change when hasBluetoothAccess is false. The listener ends in one of
     * two ways. onOpened is the direct success. Otherwise onSecureData or onPublicKey hands the
     * work to the server, and their upload callbacks end the flow.
     */
    public void openDoorAfterSync(String deviceId) {
        if (hasBluetoothAccess()) {
            // An unknown id ends in showDeviceNotFound without arming the timeout or showing
            // loading.
            Building building = receptionPreferences.findBuilding(AppUtil.normalizeKey(deviceId));
            if (building != null) {
                // The timeout is armed before the sync starts, so a device that never answers
                // still ends in the timeout runnable.
                startShortTimeout();
                view.showLoading();

                actionsSyncApi.syncActions(deviceId, new ActionsSyncApi.SyncListener() {
                    @Override
                    public void onError() {
                        clearTimeout();
                        view.hideLoading();
                        view.showError();
                    }

                    @Override
                    public void onConnectionFailed() {
                        clearTimeout();
                        view.hideLoading();
                        view.showConnectionError();
                    }

                    @Override
                    public void onCancelled() {
                        // Cancellation hides loading without any message. The other flows below
                        // handle onCancelled the same way.
                        clearTimeout();
                        view.hideLoading();
                    }

                    @Override
                    public void onPublicKey(String publicKeyBase64) {
                        // The timeout is cleared before the upload and not re-armed, so the server
                        // call is not bounded by it. Only the upload's own callbacks hide the
                        // loading indicator.
                        clearTimeout();
                        openingUploader.uploadKey(
                                deviceSession.getToken(),
                                building.getCode(),
                                publicKeyBase64,
                                new OpeningUploader.KeyListener() {
                                    @Override
                                    public void onError() {
                                        clearTimeout();
                                        view.hideLoading();
                                        view.showError();
                                    }

                                    @Override
                                    public void onResponse(String responseBase64) {
                                        clearTimeout();
                                        view.hideLoading();
                                        // The event is logged with code 18 before the result byte
                                        // is checked, so it is recorded whether or not the reply
                                        // matches. Its listener ignores both outcomes.
                                        commandApi.logEvent(
                                                deviceSession.getUserId(),
                                                18,
                                                building.getName(),
                                                AppUtil.currentDate(),
                                                building.getCode(),
                                                new CommandApi.CommandListener() {
                                                    @Override
                                                    public void onSuccess() {
                                                    }

                                                    @Override
                                                    public void onFailure() {
                                                    }
                                                }
                                        );

                                        // Expects at least one decoded byte: an empty array throws
                                        // ArrayIndexOutOfBoundsException on index 0. The & 0xFF
                                        // maps the signed byte to 0..255. Without it, a byte 0xAA
                                        // would read as -86 and never equal 0xAA.
                                        byte[] response = AppUtil.decode(responseBase64);

                                        int resp = response[0] & 0xFF;
                                        if (resp == 0xAA) {
                                            view.showDoorOpened();
                                        } else {
                                            view.showError();
                                        }
                                    }
                                }
                        );
                    }


                    @Override
                    public void onSecureData(byte[] respBytes) {
                        clearTimeout();
                        // The device bytes are uploaded as hex under the command code "E2" with
                        // the stored building code. The server's reply is then passed to the
                        // device with the stored key and the tag "OPEN_SECURITY".
                        openingUploader.uploadCommand(
                                deviceSession.getToken(),
                                "E2",
                                AppUtil.toHex(respBytes),
                                building.getCode(),
                                new OpeningUploader.UploadListener() {
                                    @Override
                                    public void onError() {
                                        clearTimeout();
                                        view.hideLoading();
                                        view.showError();
                                    }

                                    @Override
                                    public void onResponse(String resp) {
                                        clearTimeout();
                                        // The relay neither hides loading nor re-arms the timeout.
                                        deviceLink.sendSecureCommand(
                                                building.getCode(),
                                                building.getKey(),
                                                resp,
                                                "OPEN_SECURITY"
                                        );
                                    }
                                }
                        );
                    }

                    // The direct success path updates the view first and then logs the event with
                    // code 18, the same code as the key-upload path.
                    @Override
                    public void onOpened() {
                        clearTimeout();
                        view.hideLoading();
                        view.showDoorOpened();
                        commandApi.logEvent(
                                deviceSession.getUserId(),
                                18,
                                building.getName(),
                                AppUtil.currentDate(),
                                building.getCode(),
                                new CommandApi.CommandListener() {
                                    @Override
                                    public void onSuccess() {
                                    }

                                    @Override
                                    public void onFailure() {
                                    }
                                }
                        );
                    }
                });
            } else {
                view.showDeviceNotFound();
            }
        }
    }
        /**
         * Uses the same pre-check as requestOpenDoor, but through OpeningSyncApi. Listed actions
         * are shown with the flag false, and only onNoActions continues to requestOpenAfterSync.
         */
        @Override
    public void requestProgramCard(String deviceId) {
        openingSyncApi.fetchActions(deviceId, new OpeningSyncApi.ActionsCallback() {
            @Override
            public void onActions(List<ActionApi> list) {
                view.showActions(list, deviceId, false);
            }

            @Override
            public void onNoActions() {
                requestOpenAfterSync(deviceId);
            }
        });

    }

    /**
     * Has no building lookup. The building code and key come from the sync callbacks.
     */
    public void requestOpenAfterSync(String deviceId) {
        // Returns silently when hasBluetoothAccess is false. The timeout is armed before the card
        // loading indicator is shown, and each callback clears it before ending or handing off.
        if (hasBluetoothAccess()) {
            startShortTimeout();
            view.showCardLoading();

            openingSyncApi.start(deviceId, new OpeningSyncApi.SyncCallback() {
                @Override
                public void onError() {
                    clearTimeout();
                    view.hideLoading();
                    view.showError();
                }

                @Override
                public void onConnectionFailed() {
                    clearTimeout();
                    view.hideLoading();
                    view.showConnectionError();
                }

                @Override
                public void onCancelled() {
                    clearTimeout();
                    view.hideLoading();
                }

                @Override
                public void onDeviceNotFound() {
                    clearTimeout();
                    view.hideLoading();
                    view.showDeviceNotFound();
                }

                @Override
                public void onData(byte[] response) {
                    // The device bytes are shown as hex directly, with no server round trip.
                    clearTimeout();
                    view.hideLoading();

                    view.showData(AppUtil.toHex(response));
                }

                // The code and key come from this callback rather than from preferences. The bytes
                // are uploaded under "78", and the server's reply is relayed with the tag
                // "PROGRAM_CARD_SECURITY".
                @Override
                public void onSecureData(byte[] sampleBytes, int buildingCode, String key) {
                    clearTimeout();
                    openingUploader.uploadCommand(
                            deviceSession.getToken(),
                            "78",
                            (AppUtil.toHex(sampleBytes)),
                            buildingCode,

                            new OpeningUploader.UploadListener() {
                                @Override
                                public void onError() {
                                    clearTimeout();
                                    view.hideLoading();
                                    view.showError();
                                }

                                @Override
                                public void onResponse(String resp) {
                                    clearTimeout();
                                    deviceLink.sendSecureCommand(
                                            buildingCode,
                                            key,
                                            resp,
                                            "PROGRAM_CARD_SECURITY"
                                    );
                                }
                            });
                }

                @Override
                public void onPublicKey( String publicKeyBase64, int buildingCode) {
                    // The building code passed to uploadKey is the one the device reported in this
                    // callback.
                    clearTimeout();
                    openingUploader.uploadKey(
                            deviceSession.getToken(),
                            buildingCode, // edificio
                            publicKeyBase64,
                            new OpeningUploader.KeyListener() {
                                @Override
                                public void onError() {
                                    clearTimeout();
                                    view.hideLoading();
                                    view.showError();

                                }

                                @Override
                                public void onResponse(String resp) {
                                    clearTimeout();
                                    view.hideLoading();
                                }
                            }
                    );
                }

                @Override
                public void onNoCard() {
                    clearTimeout();
                    view.hideLoading();
                    view.showNoCard();
                }
            });
        }

    }

    /**
     * onData shows the device bytes as hex. onSecureData uploads them under "E3" and relays the
     * reply with the tag "DEBUG_SECURITY". onPublicKey shows the server's reply. The callback's
     * third argument, named mac, is what sendSecureCommand receives in its key position.
     */
    @Override
    public void requestDebug(String deviceId) {
        if (hasBluetoothAccess()) {
            startShortTimeout();
            view.showLoading();
            deviceDataView.loadData(deviceId, new DeviceDataView.DeviceDataListener() {
                @Override
                public void onError() {
                    clearTimeout();
                    view.hideLoading();
                    view.showError();
                }

                @Override
                public void onConnectionFailed() {
                    clearTimeout();
                    view.hideLoading();
                    view.showConnectionError();
                }

                @Override
                public void onCancelled() {
                    clearTimeout();
                    view.hideLoading();
                }

                @Override
                public void onDeviceNotFound() {
                    clearTimeout();
                    view.hideLoading();
                    view.showDeviceNotFound();
                }

                @Override
                public void onData(byte[] dataBytes) {
                    clearTimeout();
                    // Device bytes are hex-encoded for display, unlike the key path below, which
                    // shows text.
                    view.hideLoading();
                    view.showData(AppUtil.toHex(dataBytes));
                }

                @Override
                public void onSecureData(byte[] debugBytes, int buildingCode, String mac) {
                    clearTimeout();
                    openingUploader.uploadCommand(
                            deviceSession.getToken(),
                            "E3",
                            (AppUtil.toHex(debugBytes)),
                            buildingCode,
                            new OpeningUploader.UploadListener() {
                                @Override
                                public void onError() {
                                    clearTimeout();
                                    view.hideLoading();
                                    view.showError();
                                }

                                @Override
                                public void onResponse(String dLinkResponseBase64) {
                                    clearTimeout();
                                    deviceLink.sendSecureCommand(
                                            buildingCode,
                                            mac,
                                            dLinkResponseBase64,
                                            "DEBUG_SECURITY"
                                    );
                                }
                            }
                    );
                }

                @Override
                public void onPublicKey(String publicKeyBase64, int building) {
                    clearTimeout();
                    openingUploader.uploadKey(
                            deviceSession.getToken(),
                            building,
                            publicKeyBase64,
                            new OpeningUploader.KeyListener() {
                                @Override
                                public void onError() {
                                    clearTimeout();
                                    view.hideLoading();
                                    view.showError();
                                }

                                @Override
                                public void onResponse(String debugPayloadBase64) {
                                    clearTimeout();
                                    view.hideLoading();
                                    // This shows the server's Base64 string as received, without
                                    // decoding. The direct onData path shows hex instead.
                                    view.showData(debugPayloadBase64);
                                }
                            }
                    );
                }
            });
        }
    }

    /**
     * A level can arrive two ways. onBattery delivers a BatteryLevel directly, while the key path
     * decodes the server reply and maps it with toBatteryLevel. onSecureData uploads under "E9"
     * and relays with the tag "GET_BATTERY_SECURITY".
     */
    @Override
    public void requestBattery(String deviceId) {
        if (hasBluetoothAccess()) {
            startShortTimeout();
            view.showLoading();
            batteryView.fetchBatteryStatus(deviceId, new BatteryView.BatteryListener() {
                @Override
                public void onError() {
                    clearTimeout();
                    view.hideLoading();
                    view.showError();
                }

                @Override
                public void onConnectionFailed() {
                    clearTimeout();
                    view.hideLoading();
                    view.showConnectionError();
                }

                @Override
                public void onCancelled() {
                    clearTimeout();
                    view.hideLoading();
                }

                @Override
                public void onDeviceNotFound() {
                    clearTimeout();
                    view.hideLoading();
                    view.showDeviceNotFound();
                }

                @Override
                public void onPublicKey(String publicKeyBase64, int buildingCode) {
                    clearTimeout();
                    openingUploader.uploadKey(deviceSession.getToken(), buildingCode, publicKeyBase64,
                            new OpeningUploader.KeyListener() {
                                @Override
                                public void onError() {
                                    clearTimeout();
                                    view.hideLoading();
                                    view.showError();
                                }

                                @Override
                                public void onResponse(String batteryRequestBase64) {
                                    clearTimeout();
                                    view.hideLoading();

                                    // When the first byte is 0x50, the reply needs a second byte
                                    // too, because toBatteryLevel reads index 1. A one-byte reply
                                    // of 0x50 throws there. Any other first byte shows the generic
                                    // error, and an empty reply throws on index 0.
                                    byte[] batteryBytes = AppUtil.decode(batteryRequestBase64);

                                    int estado = batteryBytes[0] & 0xFF;

                                    if (estado == 0x50) {
                                        // bateria ok
                                       view.showBattery(toBatteryLevel(batteryBytes));
                                    } else {
                                        view.showError();
                                    }
                                }
                            }
                    );
                }

                @Override
                public void onSecureData(byte[] cmdBytes, int buildingCode, String mac) {
                    clearTimeout();
                    openingUploader.uploadCommand(deviceSession.getToken(), "E9", AppUtil.toHex(cmdBytes), buildingCode,
                            new OpeningUploader.UploadListener() {
                                @Override
                                public void onError() {
                                    clearTimeout();
                                    view.hideLoading();
                                    view.showError();
                                }

                                @Override
                                public void onResponse(String dLinkResponseBase64) {
                                    clearTimeout();
                                    deviceLink.sendSecureCommand(buildingCode, mac, dLinkResponseBase64,
                                            "GET_BATTERY_SECURITY");
                                }
                            });
                }

                // The direct path needs no mapping; the level is shown as delivered.
                @Override
                public void onBattery(BatteryLevel level) {
                    clearTimeout();
                    view.hideLoading();
                    view.showBattery(level);
                }
            });
        }
    }

    /**
     * Reads only the second byte and matches its hex text. 0x83 gives WARNING, 0x84 gives DANGER,
     * and any other value, such as 0x00 or 0x82, gives OK. The caller is expected to have checked
     * the first byte already.
     */
    public final BatteryLevel toBatteryLevel(byte[] batteryBytes) {
        String level = AppUtil.toHex(new byte[]{batteryBytes[1]});
        switch (level) {
            case "83":
                return BatteryLevel.WARNING;
            case "84":
                return BatteryLevel.DANGER;
            default:
                return BatteryLevel.OK;
        }
    }

    @Override
    public BuildingRegistry getDoorList() {
        return receptionPreferences.getBuildings();
    }

    /**
     * Passes the id through without AppUtil.normalizeKey. It matches only if given in the form the
     * preferences store, whereas the door and hour flows normalize first.
     */
    @Override
    public Building getDeviceConfig(String mac) {
        return receptionPreferences.findBuilding(mac);
    }

    /**
     * Only the data callback is implemented, and the bytes go to the view as the profile image.
     * There is no Bluetooth check, timeout or loading indicator.
     */
    @Override
    public void loadData() {
        dataLoader.load(new AuthUseCase.DataListener() {
                                                @Override
                                                public void onData(byte[] response) {
                                                    view.showProfileImage(response);
                                                }

                                            }
        );
    }

    /**
     * Starts with the 40-second window. Each onItem then clears it and arms the 30-second one, so
     * the timeout measures the gap between items rather than the whole transfer. For example, 20
     * items arriving 5 seconds apart finish without a timeout even though the run takes 100
     * seconds.
     */
    @Override
    public void requestOpenings(String deviceId) {
        if (hasBluetoothAccess()) {
            startLongTimeout(); // 40 s
            view.showLoading();

            historyView.fetchHistory(deviceId, new HistoryView.HistoryListener() {
                @Override
                public void onError() {
                    // Hides both indicators but shows no error message.
                    clearTimeout();
                    view.hideHistoryLoading();
                    view.hideLoading();
                }

                @Override
                public void onConnectionFailed() {
                    clearTimeout();

                    view.hideLoading();
                    view.hideHistoryLoading();
                    view.showConnectionError();
                }

                // Clearing before re-arming matters. startTimeout alone would leave the previous
                // post queued, and that post would still fire at its old deadline.
                @Override
                public void onItem(HistoryItem item) {
                    view.onOpeningUpdated(item);
                    clearTimeout();
                    startShortTimeout();
                }

                // Hides only the main loading indicator and leaves the history indicator as it is.
                @Override
                public void onDeviceNotFound() {
                    clearTimeout();
                    view.hideLoading();
                    view.showDeviceNotFound();
                }

                // When canContinue is false, the reported count is reduced by one and floored at
                // 0. For example, 5 becomes 4, and 0 or a negative value becomes 0. The result is
                // kept in openingsCount for onHistory.
                @Override
                public void onCount(int current, boolean canContinue) {
                    openingsCount = current;
                    if (!canContinue) {
                    openingsCount = current <= 0 ? 0 : current - 1; }

                    // The timeout is cleared here and not re-armed. After the count arrives, only
                    // onItem brings a timeout back.
                    clearTimeout();
                    view.hideLoading();
                    if (openingsCount == 0) {
                        view.showEmptyHistory();
                    } else {
                        view.showGettingOpenings(openingsCount);
                    }
                }

                // A null list is treated as an empty history. When fewer items arrive than
                // openingsCount, pending openings are flagged. For example, with a reported count
                // of 5 and canContinue false, openingsCount is 4: 3 items show the pending notice,
                // and 4 or more do not.
                @Override
                public void onHistory(List<HistoryItem> items) {
                    clearTimeout();

                    view.hideHistoryLoading();

                    if (items == null) {
                        view.showEmptyHistory();
                        return;
                    }

                    view.showOpenings(items);
                    if (items.size() < openingsCount) {
                        view.showPendingOpenings();
                    }

                }
            });
        }
    }

    /**
     * Checks every permission from Permissions.required() against the passed context rather than
     * the field, and does not touch the adapter or the link.
     */
    @Override
    public boolean hasDeviceAccess(Context context) {
        return PermissionChecker.INSTANCE.areGranted(Permissions.required(), context);
    }

    /**
     * The result of hasBluetoothAccess is discarded and connect is called regardless. With access
     * granted and Bluetooth on, connect runs twice: once inside isBluetoothEnabled and once here.
     * With Bluetooth off, the enable prompt appears and connect still runs.
     */
    @Override
    public void refresh() {
        hasBluetoothAccess();
        deviceLink.connect();
    }

    /**
     * This follows the same flow as openDoorAfterSync, but with the door action built into the
     * command and a different security tag.
     */
    @Override
    public void executeDoorAction(String deviceId, int doorAction) {
        if (hasBluetoothAccess()) {
            Building building = receptionPreferences.findBuilding(AppUtil.normalizeKey(deviceId));

            if (building != null) {
                startShortTimeout();
                view.showLoading();

                // The door action goes to the device sync through syncActionsWithCount and is also
                // encoded in the uploaded command.
                actionsSyncApi.syncActionsWithCount(deviceId, doorAction, new ActionsSyncApi.SyncListener() {
                    @Override
                    public void onError() {
                        clearTimeout();
                        view.hideLoading();
                        view.showError();
                    }

                    @Override
                    public void onConnectionFailed() {
                        clearTimeout();
                        view.hideLoading();
                        view.showConnectionError();
                    }

                    @Override
                    public void onCancelled() {
                        clearTimeout();
                        view.hideLoading();
                    }

                    @Override
                    public void onPublicKey(String publicKeyBase64) {
                        clearTimeout();
                        openingUploader.uploadKey(
                                deviceSession.getToken(),
                                building.getCode(),
                                publicKeyBase64,
                                new OpeningUploader.KeyListener() {
                                    @Override
                                    public void onError() {
                                        clearTimeout();
                                        view.hideLoading();
                                        view.showError();
                                    }

                                    @Override
                                    public void onResponse(String responseBase64) {
                                        clearTimeout();
                                        view.hideLoading();

                                        // As in openDoorAfterSync, the event is logged with code
                                        // 18 before the reply byte is checked.
                                        commandApi.logEvent(
                                                deviceSession.getUserId(),
                                                18,
                                                building.getName(),
                                                AppUtil.currentDate(),
                                                building.getCode(),
                                                new CommandApi.CommandListener() {
                                                    @Override
                                                    public void onSuccess() {
                                                    }

                                                    @Override
                                                    public void onFailure() {
                                                    }
                                                }
                                        );

                                        // Uses the same 0xAA check on the first decoded byte as
                                        // the plain open. An empty reply throws on index 0.
                                        byte[] response = AppUtil.decode(responseBase64);

                                        int resp = response[0] & 0xFF;
                                        if (resp == 0xAA) {
                                            view.showDoorOpened();
                                        } else {
                                            view.showError();
                                        }
                                    }
                                }
                        );
                    }


                    @Override
                    public void onSecureData(byte[] respBytes) {
                        clearTimeout();
                        // doorAction is appended as at least two uppercase hex digits. 3 gives
                        // "7F03", 255 gives "7FFF", 256 gives "7F100", and -1 gives "7FFFFFFFFF",
                        // because %02X prints an int's full two's complement.
                        openingUploader.uploadCommand(
                                deviceSession.getToken(),
                                "7F" + String.format("%02X", doorAction),
                                AppUtil.toHex(respBytes),
                                building.getCode(),
                                new OpeningUploader.UploadListener() {
                                    @Override
                                    public void onError() {
                                        clearTimeout();
                                        view.hideLoading();
                                        view.showError();
                                    }

                                    @Override
                                    public void onResponse(String resp) {
                                        clearTimeout();
                                        deviceLink.sendSecureCommand(
                                                building.getCode(),
                                                building.getKey(),
                                                resp,
                                                "OPEN_SECURITY_WITH_ACTION"
                                        );
                                    }
                                }
                        );
                    }

                    @Override
                    public void onOpened() {
                        clearTimeout();
                        view.hideLoading();
                        view.showDoorOpened();
                        commandApi.logEvent(
                                deviceSession.getUserId(),
                                18,
                                building.getName(),
                                AppUtil.currentDate(),
                                building.getCode(),
                                new CommandApi.CommandListener() {
                                    @Override
                                    public void onSuccess() {
                                    }

                                    @Override
                                    public void onFailure() {
                                    }
                                }
                        );
                    }
                });
            } else {
                view.showDeviceNotFound();
            }
        }
    }

    /**
     * Has no building lookup. The building code and key come from the sync callbacks, and the
     * door action is sent inside the "7B" command.
     */
    @Override
    public void executeDelayedDoorAction(String deviceId, int doorAction) {
        // Returns silently without Bluetooth access. The two ending paths judge success on
        // different byte patterns. onData needs the device bytes 0x10, 0x75, 0x10, while the key
        // path needs the server reply to start 0x75, 0x10.
        if (hasBluetoothAccess()) {
            startShortTimeout();
            view.showCardLoading();

            openingSyncApi.startWithCount(deviceId, doorAction, new OpeningSyncApi.SyncCallback() {
                @Override
                public void onError() {
                    clearTimeout();
                    view.hideLoading();
                    view.showError();
                }

                @Override
                public void onConnectionFailed() {
                    clearTimeout();
                    view.hideLoading();
                    view.showConnectionError();
                }

                @Override
                public void onCancelled() {
                    clearTimeout();
                    view.hideLoading();
                }

                @Override
                public void onDeviceNotFound() {
                    clearTimeout();
                    view.hideLoading();
                    view.showDeviceNotFound();
                }

                @Override
                public void onData(byte[] response) {
                    clearTimeout();
                    view.hideLoading();

                    // Needs at least three bytes. For example, 10 75 10 shows the card as
                    // programmed, while 10 75 11 shows the error. Shorter arrays throw before
                    // either message.
                    if ((response[0] & 0xFF) == 0x10 &&
                            (response[1] & 0xFF) == 0x75 &&
                            (response[2] & 0xFF) == 0x10) {

                        view.showCardProgrammed();
                    } else {
                        view.showError();
                    }
                }

                @Override
                public void onSecureData(byte[] sampleBytes, int buildingCode, String key) {
                    clearTimeout();
                    // Uses the same %02X formatting as executeDoorAction under the prefix "7B", so
                    // doorAction 10 gives "7B0A". The reply is relayed with the code and key from
                    // this callback.
                    openingUploader.uploadCommand(
                            deviceSession.getToken(),
                            "7B" + String.format("%02X", doorAction),
                            AppUtil.toHex(sampleBytes),
                            buildingCode,
                            new OpeningUploader.UploadListener() {
                                @Override
                                public void onError() {
                                    clearTimeout();
                                    view.hideLoading();
                                    view.showError();
                                }

                                @Override
                                public void onResponse(String resp) {
                                    clearTimeout();
                                    deviceLink.sendSecureCommand(
                                            buildingCode,
                                            key,
                                            resp,
                                            "PROGRAM_CARD_WITH_ACTION_SECURITY"
                                    );
                                }
                            });
                }

                @Override
                public void onPublicKey(String publicKeyBase64, int buildingCode) {
                    clearTimeout();
                    openingUploader.uploadKey(
                            deviceSession.getToken(),
                            buildingCode, // edificio
                            publicKeyBase64,
                            new OpeningUploader.KeyListener() {
                                @Override
                                public void onError() {
                                    clearTimeout();
                                    view.hideLoading();
                                    view.showError();

                                }

                                @Override
                                public void onResponse(String resp) {
                                    clearTimeout();
                                    view.hideLoading();
                                    // Needs at least two decoded bytes. Only the first two are
                                    // compared, so a reply of 75 10 FF also counts as programmed.
                                    byte[] response = AppUtil.decode(resp);
                                    if ((response[0] & 0xFF) == 0x75 && (response[1] & 0xFF) == 0x10) {
                                        view.showCardProgrammed();
                                    } else {
                                        view.showError();
                                    }
                                }
                            }
                    );
                }

                @Override
                public void onNoCard() {
                    clearTimeout();
                    view.hideLoading();
                    view.showNoCard();
                }
            });
        }
    }

    /**
     * Success is the byte 0x41 in either path: the first device byte in onData, or the first byte
     * of the decoded server reply in the key path. onSecureData uploads under "EB" and relays with
     * the tag "RESTART_SECURITY".
     */
    @Override
    public void requestReset(String deviceId) {
        if (hasBluetoothAccess()) {
            startShortTimeout(); // 30 s
            view.showLoading();

            requestHandler.request(deviceId, new DeviceRequestHandler.RequestCallback() {
                @Override
                public void onError() {
                    clearTimeout();
                    view.hideLoading();
                    view.showError();
                }

                @Override
                public void onConnectionFailed() {
                    clearTimeout();
                    view.hideLoading();
                    view.showConnectionError();
                }

                @Override
                public void onCancelled() {
                    clearTimeout();
                    view.hideLoading();
                }

                @Override
                public void onDeviceNotFound() {
                    clearTimeout();
                    view.hideLoading();
                    view.showDeviceNotFound();
                }

                @Override
                public void onSecureData(byte[] commandBytes, int buildingCode, String mac) {
                    clearTimeout();
                    openingUploader.uploadCommand(
                            deviceSession.getToken(),
                            "EB",
                            AppUtil.toHex(commandBytes),
                            buildingCode,
                            new OpeningUploader.UploadListener() {
                                @Override
                                public void onError() {
                                    clearTimeout();
                                    view.hideLoading();
                                    view.showError();
                                }

                                @Override
                                public void onResponse(String dLinkResponseBase64) {
                                    clearTimeout();
                                    deviceLink.sendSecureCommand(
                                            buildingCode,
                                            mac,
                                            dLinkResponseBase64,
                                            "RESTART_SECURITY"
                                    );
                                }
                            }
                    );
                }

                @Override
                public void onPublicKey(String publicKeyBase64, int building) {
                    clearTimeout();
                    openingUploader.uploadKey(
                            deviceSession.getToken(),
                            building,
                            publicKeyBase64,
                            new OpeningUploader.KeyListener() {
                                @Override
                                public void onError() {
                                    clearTimeout();
                                    view.hideLoading();
                                    view.showError();
                                }

                                @Override
                                public void onResponse(String resetPayloadBase64) {
                                    clearTimeout();
                                    view.hideLoading();

                                    byte[] resetBytes = AppUtil.decode(resetPayloadBase64);
                                    int estado = resetBytes[0] & 0xFF;

                                    if (estado == 0x41) {
                                        // RESET OK
                                        view.showResetDone();
                                    } else {
                                        // RESET fallo
                                        view.showError();
                                    }
                                }
                            }
                    );
                }

                @Override
                public void onData(byte[] sampleBytes) {
                    clearTimeout();
                    view.hideLoading();

                    // Checked directly on the device bytes without a server round trip. An empty
                    // array throws on index 0.
                    if ((sampleBytes[0] & 0xFF) == 0x41) {
                        view.showResetDone();
                    } else {
                        view.showError();
                    }
                }
            });
        }
    }

    /**
     * Uses the same connect call as assignment, with an empty code and the flag false. Failures
     * reach the view with an empty room.
     */
    @Override
    public void deleteDevice(String deviceId) {
        view.showLoading();
        // Like confirmAssignDevice, this has no Bluetooth check or timeout, and each listener
        // outcome hides loading itself.
        connectView.connect("", deviceId, false, new ConnectView.ConnectListener() {
            @Override
            public void onSuccess() {
                view.hideLoading();
                view.showUnassignSuccessDialog();
            }

            @Override
            public void onFailure(String errorText, String roomWithThisDevice) {
                view.hideLoading();
                view.showAssignErrorDialog(errorText, "");
            }

            @Override
            public void onDeviceNotFound() {
                view.hideLoading();
                view.showDeviceNotFound();
            }
        });
    }

    // "HH:mm" as minutes since midnight, hex-encoded in two bytes
    public final String encodeTime(String time) {
        // Requires text with a colon and two integer parts. A missing colon throws
        // ArrayIndexOutOfBoundsException, and non-digits throw NumberFormatException. "08:30"
        // gives 510 = 0x01FE, so the big-endian bytes are 01 FE, and "23:59" gives 1439, bytes 05
        // 9F. Values are not range-checked, so "25:00" encodes 1500.
        String[] value = time.split(":");
        int minutes = Integer.parseInt(value[0]) * 60 + Integer.parseInt(value[1]);
        return AppUtil.toHex(ByteBuffer.allocate(2).putShort((short) minutes).array());
    }

    /**
     * Unlike the other operations, the timeout and loading indicator start only after
     * requestHourSet returns true. The request carries the stored code, key and settings, plus the
     * current time in seconds from TimeProvider.
     */
    @Override
    public void requestHourAccess(String deviceId) {
        if (hasBluetoothAccess()) {
            Building building = receptionPreferences.findBuilding(AppUtil.normalizeKey(deviceId));

            if (building != null) {
                // Seconds since the epoch. The same value, converted back to milliseconds, later
                // selects the zone offset, so any daylight saving at that moment is included.
                final long date = TimeProvider.getInstance().now() / 1000;
                if (!deviceLink.requestHourSet(building.getCode(), building.getKey(), date, building.getSettings(), new DeviceLink.HourListener() {
                    @Override
                    public void onFailed() {
                        clearTimeout();
                        view.hideLoading();
                        view.showError();
                    }

                    // Ends quietly: loading is hidden and no message is shown.
                    @Override
                    public void onDisconnected() {
                        clearTimeout();
                        view.hideLoading();
                    }

                    // The server command is built only once the device answers. Check-in and
                    // check-out are therefore read at that moment, not when the request started.
                    @Override
                    public void onHourData(byte[] response) {
                        // The time zone is read from the whole registry, not from the looked-up
                        // building. TimeZone.getTimeZone returns GMT for an unknown id, which
                        // gives an offset of 0.
                        String timeZoneId = receptionPreferences.getBuildings().getTimeZone();
                        String ckIn = receptionPreferences.getCheckIn();
                        String ckOut = receptionPreferences.getCheckOut();
                        TimeZone tz = TimeZone.getTimeZone(timeZoneId);
                        // getOffset returns milliseconds, and dividing by 1000 and 60 gives
                        // minutes. For example, UTC+1 is 3600000 ms = 60 minutes, bytes 00 00 00
                        // 3C. UTC-5 is -300 minutes, bytes FF FF FE D4 in two's complement.
                        long offsetMinutes = tz.getOffset(date * 1000L) / 1000 / 60;
                        String offsetHex = AppUtil.toHex(ByteBuffer.allocate(4).putInt((int) offsetMinutes).array());
                        String ckInTimeHex = encodeTime(ckIn);
                        String ckOutTimeHex = encodeTime(ckOut);
                        // This timestamp comes from System.currentTimeMillis, while date above
                        // comes from TimeProvider, so two separate clocks are read. The int cast
                        // keeps the low 32 bits of the seconds.
                        long unix = (int) (System.currentTimeMillis() / 1000);
                        String tsHex = AppUtil.toHex(ByteBuffer.allocate(4).putInt((int) unix).array());

                        // The command is "E8" followed by 4 timestamp bytes, 4 offset bytes, 2
                        // check-in bytes and 2 check-out bytes, all big-endian. For example,
                        // check-in "14:00" adds 0348 and check-out "11:00" adds 0294. The device's
                        // own bytes travel separately as the payload.
                        final String commandToSet = "E8" + tsHex + offsetHex + ckInTimeHex + ckOutTimeHex;
                        openingUploader.uploadCommand(
                                deviceSession.getToken(),
                                commandToSet,
                                (AppUtil.toHex(response)),
                                building.getCode(),
                                new OpeningUploader.UploadListener() {
                                    @Override
                                    public void onError() {
                                        clearTimeout();
                                        view.hideLoading();
                                        view.showError();
                                    }

                                    @Override
                                    public void onResponse(String resp) {
                                        clearTimeout();
                                        deviceLink.sendSecureCommand(
                                                building.getCode(),
                                                building.getKey(),
                                                resp,
                                                "SET_HOUR_SECURITY"
                                        );
                                    }
                                }
                        );
                    }

                    // One of two success paths. The other is onHourInfo, when the first byte of
                    // the server reply is 0x60.
                    @Override
                    public void onHourDone() {
                        AppUtil.Logger.debug ("ConnectionBLE", "presenter set hour ok: " );
                        clearTimeout();
                        view.hideLoading();
                        view.showHourSet();
                    }

                    // The device status is uploaded through uploadKey with the stored building
                    // code, and the first byte of the decoded reply decides the outcome. An empty
                    // reply throws on index 0.
                    @Override
                    public void onHourInfo(String deviceStatusBase64) {
                        clearTimeout();
                        openingUploader.uploadKey(
                                deviceSession.getToken(),
                                building.getCode(),
                                deviceStatusBase64,
                                new OpeningUploader.KeyListener() {
                                    @Override
                                    public void onError() {
                                        clearTimeout();
                                        view.hideLoading();
                                        view.showError();
                                    }

                                    @Override
                                    public void onResponse(String syncResponseBase64) {
                                        clearTimeout();
                                        view.hideLoading();


                                        byte[] response = AppUtil.decode(syncResponseBase64);

                                        int resp = response[0] & 0xFF;
                                        if (resp == 0x60) {
                                            view.showHourSet();

                                        } else {
                                            view.showError();
                                        }
                                    }
                                }
                        );
                    }
                })) {
                    // On a false return the shared timeout is cleared, which also cancels any
                    // timeout still pending from another operation. Only a connection error is
                    // shown, and loading is never displayed.
                    clearTimeout();
                    view.showConnectionError();
                } else {
                    startShortTimeout();
                    view.showLoading();
                }
            } else {
                // An unknown id ends here before any device call, timeout or loading indicator.
                view.showDeviceNotFound();
            }

        }
    }
}
