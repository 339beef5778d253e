/*
 * Declares a start/startWithCount/fetchActions contract for a building's device. Unlike
 * ActionsSyncApi.SyncListener, its callbacks also report device-not-found and no-card outcomes.
 */
package app.ble.opening;

import com.garnorio.maintenance.data.building.model.ActionApi;

import java.util.List;

public interface OpeningSyncApi {
    void start(String address, SyncCallback callback);
    void startWithCount(String address, int count, SyncCallback callback);
    void fetchActions(String address, ActionsCallback callback);

    interface ActionsCallback {
        void onActions(List<ActionApi> actions);
        void onNoActions();
    }

    interface SyncCallback {
        void onError();
        void onCancelled();
        void onData(byte[] address);
        /**
         * onSecureData carries the building code and a key along with the data, and onPublicKey
         * carries the building code.
         */
        void onSecureData(byte[] data, int buildingCode, String key);
        void onPublicKey(String message, int buildingCode);
        void onDeviceNotFound();
        void onConnectionFailed();
        void onNoCard();
    }
}
