package openingrecords;

import com.garnorio.maintenance.data.objectbox.OpeningBox;

import history.HistoryItem;

/**
 * Converts openings between the app's items and the stored boxes.
 */
public interface OpeningRecordRepository {
    OpeningBox toBox(HistoryItem item);

    HistoryItem toItem(OpeningBox box);
}
