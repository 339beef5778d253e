package uploaddata;

import com.garnorio.maintenance.data.opening.model.OpeningUpload;

import java.util.List;

import history.HistoryItem;

/**
 * Turns stored openings into the upload body's items.
 */
public interface UploadRepository {
    List<OpeningUpload> toUploads(List<HistoryItem> items);
}
