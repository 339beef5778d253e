package app.ble.opening;

import com.garnorio.maintenance.data.building.model.ActionApi;

import java.util.List;

/**
 * Both start calls report through the same SyncCallback, and startWithCount also passes a count.
 * fetchActions reports through ActionsCallback.
 */
public interface OpeningSyncApi {
    void start(String address, SyncCallback callback);
    void startWithCount(String address, int count, SyncCallback callback);
    void fetchActions(String address, ActionsCallback callback);

    interface ActionsCallback {
        void onActions(List<ActionApi> actions);
        void onEmpty();
    }

    interface SyncCallback {
        /** The link to the device failed; the request ends in an error. */
        void onConnected();
        void onDisconnected();
        void onData(byte[] address);
        void onDataWithCount(byte[] address, int count, String code);
        void onMessage(String message, int length);
        void onError();
        void onFinished();
        void onReady();
    }
}
