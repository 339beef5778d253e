/*
 * Maps each stored opening to an OpeningUpload in list order, sending the type as its enum name.
 */
package uploaddata;

import com.garnorio.maintenance.data.opening.model.OpeningUpload;

import java.util.ArrayList;
import java.util.List;

import history.HistoryItem;

public class UploadRepositoryImpl implements UploadRepository {

    @Override
    public List<OpeningUpload> toUploads(List<HistoryItem> items) {
        List<OpeningUpload> uploads = new ArrayList<>();
        for (HistoryItem item : items) {
            // The cast to int keeps only the low 32 bits of the seconds timestamp.
            uploads.add(new OpeningUpload(item.getIdDevice(), item.getTypeName(), item.getUidCard(),
                    item.getMobileUid(), (int) item.getTimestamp()));
        }
        return uploads;
    }
}
