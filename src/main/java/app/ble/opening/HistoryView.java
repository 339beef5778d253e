package app.ble.opening;

import java.util.List;

import history.HistoryItem;

public interface HistoryView {

    /**
     * Results arrive through listener; onCount gives the current page and whether more follow.
     */
    void fetchHistory(String name, HistoryListener listener);

    interface HistoryListener {

        void onError();

        void onItem(HistoryItem item);

        void onDeviceNotFound();

        void onConnectionFailed();

        void onCount(int current, boolean hasMore);

        void onHistory(List<HistoryItem> items);
    }
}
