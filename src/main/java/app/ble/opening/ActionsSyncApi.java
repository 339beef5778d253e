/*
 * Declares how a caller reads a building's stored actions and starts an open exchange with its
 * device, with every result returned through listener callbacks instead of return values.
 */
package app.ble.opening;

import com.garnorio.maintenance.data.building.model.ActionApi;

import java.util.List;

public interface ActionsSyncApi {
    void fetchActions(String address, ActionsListener listener);
    void syncActions(String address, SyncListener listener);
    void syncActionsWithCount(String address, int count, SyncListener listener);

    interface ActionsListener {
        void onActions(List<ActionApi> actions);

        void onNoActions();
    }

    /**
     * ActionsTask maps DeviceLink open events onto these callbacks, and also uses
     * onConnectionFailed for a missing building or a request that did not start.
     */
    interface SyncListener {
        void onError();
        void onCancelled();
        void onSecureData(byte[] data);
        void onPublicKey(String message);
        void onOpened();
        void onConnectionFailed();

    }

}
