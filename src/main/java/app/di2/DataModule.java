/*
 * Builds data-layer objects: API clients (BatteryUploaderImpl, OpeningUploaderImpl,
 * CommandApiImpl, DeviceConfigClient, ReadApiImpl and CacheApiImpl), all except CacheApiImpl bound
 * to a DeviceSession passed in by the caller, plus ObjectBox access. The BoxStore comes from the
 * application, and the two entity boxes are taken from whichever store is passed in. Each client
 * method creates a new instance per call and the module keeps no state of its own.
 */
package app.di2;

import android.content.Context;

import com.garnorio.maintenance.app.base.BaseApplication;
import com.garnorio.maintenance.data.objectbox.BatteryBox;
import com.garnorio.maintenance.data.objectbox.OpeningBox;

import api.BatteryUploader;
import api.CacheApi;
import api.CommandApi;
import api.OpeningUploader;
import api.PairingApi;
import api.ReadApi;
import batteryupload.BatteryUploaderImpl;
import cache.CacheApiImpl;
import command.CommandApiImpl;
import io.objectbox.Box;
import io.objectbox.BoxStore;
import openingupload.OpeningUploaderImpl;
import app.device.config.DeviceConfigClient;
import read.ReadApiImpl;
import readdata.ReadRepository;
import session.DeviceSession;
import uploaddata.UploadRepository;

public class DataModule {
    public DataModule() {

    }

    public BatteryUploader createAssetRepository(DeviceSession sessionStore) {
        return new BatteryUploaderImpl(sessionStore);
    }

    /**
     * Unlike the other session-bound clients here, the upload client also takes an
     * UploadRepository, passed after the session.
     */
    public OpeningUploader createPlanRepository(DeviceSession sessionStore, UploadRepository uploadRepository) {
        return new OpeningUploaderImpl(sessionStore, uploadRepository);
    }

    public CommandApi createUserRepository(DeviceSession sessionStore) {
        return new CommandApiImpl(sessionStore);
    }

    public PairingApi createTaskRepository(DeviceSession sessionStore) {
        return new DeviceConfigClient(sessionStore);
    }

    /**
     * Typed access to BatteryBox entities, read from whichever BoxStore is passed in.
     */
    public Box<BatteryBox> provideBatteryBox(BoxStore boxStore) {
        return boxStore.boxFor(BatteryBox.class);
    }

    /**
     * The cast requires the Context to be a BaseApplication, and any other Context throws
     * ClassCastException; the object returned by AppModule.getContext is a BaseApplication and
     * passes it.
     */
    public BoxStore provideBoxStore(Context context) {
        return ((BaseApplication) context).getBoxStore();
    }


    /**
     * Builds a ReadApiImpl, not an opening store, from the session and the ReadRepository.
     */
    public ReadApi createOpeningRepository(DeviceSession sessionStore, ReadRepository readRepository) {
        return new ReadApiImpl(sessionStore, readRepository);
    }

    /**
     * Same pattern as provideBatteryBox, but for OpeningBox entities.
     */
    public Box<OpeningBox> provideOpeningBox(BoxStore boxStore) {
        return boxStore.boxFor(OpeningBox.class);
    }

    /**
     * The only client here that is built without a DeviceSession.
     */
    public CacheApi createCacheRepository() {
        return new CacheApiImpl();
    }

}
