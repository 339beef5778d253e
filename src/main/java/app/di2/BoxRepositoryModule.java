/*
 * Builds stores over ObjectBox boxes. Battery data gets an ObjectBoxBatteryStore over the
 * BatteryBox Box, and opening data gets an OpeningStoreImpl that combines the OpeningBox Box with
 * an OpeningRecordRepository.
 */
package app.di2;

import app.battery.BatteryStore;
import app.battery.ObjectBoxBatteryStore;
import com.garnorio.maintenance.data.objectbox.BatteryBox;
import com.garnorio.maintenance.data.objectbox.OpeningBox;
import io.objectbox.Box;
import openingrecords.OpeningRecordRepository;
import openings.OpeningStore;
import openings.OpeningStoreImpl;

public class BoxRepositoryModule {
    public BoxRepositoryModule() {
    }

    public BatteryStore createBatteryRepository(Box<BatteryBox> batteryBoxBox) {
        return new ObjectBoxBatteryStore(batteryBoxBox);
    }

    /**
     * Each call builds a new OpeningStoreImpl, passing the box first and the record repository
     * second.
     */
    public OpeningStore createOpeningRepository(Box<OpeningBox> openingBoxBox, OpeningRecordRepository openingRecordRepository) {
        return new OpeningStoreImpl(openingBoxBox, openingRecordRepository);
    }
}
