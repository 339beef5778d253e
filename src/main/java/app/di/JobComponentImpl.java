/*
 * Supplies each upload job with a store and an uploader. The opening store, opening uploader and
 * battery store come from the same factory calls ActivityComponentImpl uses. Only the device
 * session and the Context are read from the AppComponent. Nothing is cached, so each inject call
 * runs the factories again, including BoxStoreFactory.create. JobComponentBuilder requires an
 * AppComponent and defaults the three modules.
 */
package app.di;

import com.garnorio.maintenance.app.service.UploadBatteryJob;
import com.garnorio.maintenance.app.service.UploadOpeningJob;
import com.garnorio.maintenance.data.objectbox.BatteryBox;
import com.garnorio.maintenance.data.objectbox.OpeningBox;

import api.BatteryUploader;
import api.OpeningUploader;

import app.battery.BatteryStore;

import io.objectbox.Box;

import dagger.internal.Preconditions;

import io.objectbox.BoxStore;

import job.UploadBatteryJobInjector;
import job.UploadOpeningJobInjector;

import app.di2.AssetRepositoryFactory;
import app.di2.BatteryBoxFactory;
import app.di2.BatteryRepositoryFactory;
import app.di2.BoxRepositoryModule;
import app.di2.BoxStoreFactory;
import app.di2.DataModule;
import app.di2.OpeningBoxFactory;
import app.di2.OpeningRepositoryFactory;
import app.di2.OpeningStoreSupportFactory;
import app.di2.OpeningUploaderSupportFactory;
import app.di2.PlanRepositoryFactory;
import app.di2.RepositoryModule;

import openings.OpeningStore;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class JobComponentImpl implements JobComponent {
    // Read only for getDeviceSession and getContext, each through checkNotNullFromComponent.
    public final AppComponent appComponent;

    public final DataModule boxModule;

    public final BoxRepositoryModule repositoryModule;

    public final RepositoryModule utilModule;

    public final JobComponentImpl self = this;

    // The parameter order here (repository, box, util, app) differs from ActivityComponentImpl;
    // JobComponentBuilder.build passes them in this order.
    public JobComponentImpl(BoxRepositoryModule repositoryModuleParam, DataModule boxModuleParam,
        RepositoryModule utilModuleParam, AppComponent appComponentParam) {

        this.repositoryModule = repositoryModuleParam;
        this.boxModule = boxModuleParam;
        this.appComponent = appComponentParam;
        this.utilModule = utilModuleParam;


    }

    public static JobComponentBuilder builder() {
        return new JobComponentBuilder();
    }

    // Needs only boxModule and the device session; unlike provideOpeningUploader, it takes no
    // support object from utilModule.
    public final BatteryUploader provideBatteryUploader() {
        return AssetRepositoryFactory.create(boxModule, Preconditions.checkNotNullFromComponent(
                appComponent.getDeviceSession()));
    }

    // Built on provideBatteryBox, which calls provideBoxStore, so a null Context surfaces here as
    // a NullPointerException.
    public final BatteryStore provideBatteryRepository() {
        return BatteryRepositoryFactory.create(repositoryModule, provideBatteryBox());
    }

    public final Box<BatteryBox> provideBatteryBox() {
        return BatteryBoxFactory.create(boxModule, provideBoxStore());
    }

    public final Box<OpeningBox> provideOpeningBox() {
        return OpeningBoxFactory.create(boxModule, provideBoxStore());
    }

    // Each inject call reaches this exactly once: the battery job through provideBatteryBox, the
    // opening job through provideOpeningBox.
    public final BoxStore provideBoxStore() {
        return BoxStoreFactory.create(boxModule, Preconditions.checkNotNullFromComponent(appComponent.getContext()));
    }

    @Override
    public void injectUploadOpeningJob(UploadOpeningJob uploadOpeningJob) {
        injectOpeningJob(uploadOpeningJob);
    }

    @Override
    public void injectUploadBatteryJob(UploadBatteryJob uploadBatteryJob) {
        injectBatteryJob(uploadBatteryJob);
    }

    // The store is set before the uploader; if building the store throws, the uploader is never
    // injected.
    public final UploadBatteryJob injectBatteryJob(UploadBatteryJob uploadBatteryJob) {
        UploadBatteryJobInjector.injectBatteryStore(uploadBatteryJob, provideBatteryRepository());
        UploadBatteryJobInjector.injectUploader(uploadBatteryJob, provideBatteryUploader());
        return uploadBatteryJob;
    }

    // Same order as injectBatteryJob: the opening store first, then the uploader.
    public final UploadOpeningJob injectOpeningJob(UploadOpeningJob uploadOpeningJob) {
        UploadOpeningJobInjector.injectOpeningStore(uploadOpeningJob, provideOpeningStore());
        UploadOpeningJobInjector.injectUploader(uploadOpeningJob, provideOpeningUploader());
        return uploadOpeningJob;
    }

    public final OpeningUploader provideOpeningUploader() {
        return PlanRepositoryFactory.create(boxModule, Preconditions.checkNotNullFromComponent(appComponent.getDeviceSession()), OpeningUploaderSupportFactory.create(utilModule));
    }

    public final OpeningStore provideOpeningStore() {
        return OpeningRepositoryFactory.create(repositoryModule, provideOpeningBox(), OpeningStoreSupportFactory.create(utilModule));
    }

    // Unlike ActivityComponentBuilder, the AppComponent setter here is named appComponent rather
    // than setAppComponent.
    public static final class JobComponentBuilder {
        public BoxRepositoryModule repositoryModule;

        public DataModule boxModule;

        public RepositoryModule utilModule;

        public AppComponent appComponent;

        public JobComponentBuilder() {
        }

        public JobComponentBuilder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public JobComponent build() {
            if (repositoryModule == null) {
                this.repositoryModule = new BoxRepositoryModule();
            }
            if (boxModule == null) {
                this.boxModule = new DataModule();
            }
            if (utilModule == null) {
                this.utilModule = new RepositoryModule();
            }
            // Runs after the defaults are assigned, so they stay in the builder even when this
            // throws IllegalStateException for a missing AppComponent.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new JobComponentImpl(repositoryModule, boxModule, utilModule, appComponent);
        }
    }
}
