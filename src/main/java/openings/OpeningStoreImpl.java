/*
 * Persists openings in an ObjectBox box, converting through OpeningRecordRepository in both
 * directions; clear empties the whole box.
 */
package openings;

import com.garnorio.maintenance.data.objectbox.OpeningBox;

import java.util.ArrayList;
import java.util.List;

import history.HistoryItem;
import io.objectbox.Box;
import openingrecords.OpeningRecordRepository;

public class OpeningStoreImpl implements OpeningStore {

    public Box<OpeningBox> box;
    public OpeningRecordRepository records;

    public OpeningStoreImpl(Box<OpeningBox> box, OpeningRecordRepository records) {
        this.box = box;
        this.records = records;
    }

    @Override
    public void add(HistoryItem item) {
        box.put(records.toBox(item));
    }

    @Override
    public void clear() {
        box.removeAll();
    }

    @Override
    public List<HistoryItem> getAll() {
        // A new list is built on each call, so callers may change it without touching the box; its
        // order follows box.getAll.
        List<HistoryItem> list = new ArrayList<>();
        for (OpeningBox opening : box.getAll()) {
            list.add(records.toItem(opening));
        }
        return list;
    }
}
