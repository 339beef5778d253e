package openingrecords;

import com.garnorio.maintenance.data.objectbox.OpeningBox;

import history.HistoryItem;
import history.HistoryItemType;

public class OpeningRecordRepositoryImpl implements OpeningRecordRepository {

    /** The item type is stored as its ordinal, the mobile uid as the tracker. */
    @Override
    public OpeningBox toBox(HistoryItem item) {
        return new OpeningBox(item.getItemType().ordinal(), item.getIdDevice(), item.getTimestamp(),
                item.getUidCard(), item.getMobileUid());
    }

    @Override
    public HistoryItem toItem(OpeningBox box) {
        return new HistoryItem(HistoryItemType.values()[box.getType()], box.getIdDevice(), box.getTimeStamp(),
                box.getTracker(), box.getUidCard());
    }
}
