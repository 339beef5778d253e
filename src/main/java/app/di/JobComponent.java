/*
 * Declares member injection for the two background upload jobs.
 */
package app.di;

import com.garnorio.maintenance.app.service.UploadBatteryJob;
import com.garnorio.maintenance.app.service.UploadOpeningJob;

public interface JobComponent {

    void injectUploadOpeningJob(UploadOpeningJob uploadOpeningJob);

    void injectUploadBatteryJob(UploadBatteryJob uploadBatteryJob);
}
