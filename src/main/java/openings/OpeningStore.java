package openings;

import java.util.List;

import history.HistoryItem;

/**
 * Openings read from locks, kept until they are uploaded.
 */
public interface OpeningStore {
    void add(HistoryItem item);

    void clear();

    List<HistoryItem> getAll();
}
