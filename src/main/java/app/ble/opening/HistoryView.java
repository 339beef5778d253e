package app.ble.opening;

import java.util.List;

import history.HistoryItem;

public interface HistoryView {

    /**
     * Results arrive through listener; onPage gives the current page and whether more follow.
     */
    void fetchHistory(String name, HistoryListener listener);

    interface HistoryListener {

        void onStart();

        void onItem(HistoryItem item);

        void onComplete();

        void onEmpty();

        void onPage(int current, boolean hasMore);

        void onItems(List<HistoryItem> items);
    }
}
