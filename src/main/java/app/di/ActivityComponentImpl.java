/*
 * Builds the login and staff screen graphs on demand. Each provide method calls one factory's
 * create with a module first, then AppComponent values and the results of other provide methods it
 * nests. No field keeps a result, so every provide call runs its factories again, down to
 * BoxStoreFactory.create for anything backed by a Box. The login and staff inject methods build a
 * presenter this way and pass it to an injector helper. Instances come from
 * ActivityComponentBuilder, which requires an AppComponent and fills in any module left null.
 */
package app.di;

import com.garnorio.maintenance.data.objectbox.BatteryBox;
import com.garnorio.maintenance.data.objectbox.OpeningBox;
import com.garnorio.maintenance.ui.login.presenter.LoginPresenter;
import com.garnorio.maintenance.ui.login.view.LoginActivity;
import com.garnorio.maintenance.ui.splash.view.SplashActivity;
import com.garnorio.maintenance.ui.staff.presenter.StaffPresenter;
import com.garnorio.maintenance.ui.staff.view.StaffActivity;

import api.CommandApi;
import api.OpeningUploader;
import api.PairingApi;
import api.ReadApi;

import app.battery.BatteryStore;

import io.objectbox.Box;

import dagger.internal.Preconditions;

import usecase.AuthUseCase;
import usecase.TaskUseCase;

import io.objectbox.BoxStore;

import login.LoginActivityInjector;

import app.di2.AuthUseCaseFactory;
import app.di2.BatteryBoxFactory;
import app.di2.BatteryRepositoryFactory;
import app.di2.BoxRepositoryModule;
import app.di2.BoxStoreFactory;
import app.di2.CacheFactory;
import app.di2.CacheRepositoryFactory;
import app.di2.DataModule;
import app.di2.DeviceRequestHandlerFactory;
import app.di2.LoginPresenterFactory;
import app.di2.LoginUseCaseFactory;
import app.di2.OpeningBoxFactory;
import app.di2.OpeningRepositoryFactory;
import app.di2.OpeningStoreSupportFactory;
import app.di2.OpeningUploaderSupportFactory;
import app.di2.PlanRepositoryFactory;
import app.di2.PlanUseCaseFactory;
import app.di2.PresenterModule;
import app.di2.ReadApiSupportFactory;
import app.di2.RepositoryModule;
import app.di2.SessionEventsFactory;
import app.di2.StaffCheckUseCaseFactory;
import app.di2.StaffListUseCaseFactory;
import app.di2.StaffPresenterFactory;
import app.di2.StaffUseCaseFactory;
import app.di2.SyncUseCaseFactory;
import app.di2.TaskRepositoryFactory;
import app.di2.TaskUseCaseFactory;
import app.di2.UseCaseModule;
import app.di2.UserRepositoryFactory;

import openings.OpeningStore;

import staff.StaffActivityInjector;

import app.ble.opening.ActionsSyncApi;
import app.ble.opening.BatteryView;
import app.ble.opening.ConnectView;
import app.ble.opening.DeviceDataView;
import app.ble.opening.DeviceRequestHandler;
import app.ble.opening.HistoryView;
import app.ble.opening.OpeningSyncApi;
import app.ble.opening.SessionEvents;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ActivityComponentImpl implements ActivityComponent {
    // Every getter result read from it passes through checkNotNullFromComponent, which throws
    // NullPointerException if the getter returned null.
    public final AppComponent appComponent;

    public final PresenterModule presenterModule;

    public final UseCaseModule apiModule;

    // boxModule feeds the BoxStore and Box factories, and also those for CommandApi, ReadApi,
    // PairingApi, OpeningUploader and the cache inside TaskUseCase.
    public final DataModule boxModule;

    // Used only for BatteryStore and OpeningStore, each built from a Box returned by
    // provideBatteryBox or provideOpeningBox.
    public final BoxRepositoryModule repositoryModule;

    // Reaches the graph only through ReadApiSupportFactory, OpeningUploaderSupportFactory and
    // OpeningStoreSupportFactory, whose results are extra arguments to the ReadApi,
    // OpeningUploader and OpeningStore factories.
    public final RepositoryModule utilModule;

    public final ActivityComponentImpl self = this;

    // Stores the six references without checks. ActivityComponentBuilder.build supplies defaults
    // for missing modules, rejects a missing AppComponent and passes the values in this parameter
    // order.
    public ActivityComponentImpl(PresenterModule presenterModuleParam, UseCaseModule apiModuleParam,
        DataModule boxModuleParam, RepositoryModule utilModuleParam,
        BoxRepositoryModule repositoryModuleParam, AppComponent appComponentParam) {
        this.presenterModule = presenterModuleParam;
        this.appComponent = appComponentParam;
        this.apiModule = apiModuleParam;
        this.repositoryModule = repositoryModuleParam;
        this.boxModule = boxModuleParam;
        this.utilModule = utilModuleParam;


    }

    // Set an AppComponent on the returned builder, then call build().
    public static ActivityComponentBuilder builder() {
        return new ActivityComponentBuilder();
    }

    // Shares its argument list (apiModule, dispatcher, main thread, reception preferences, device
    // link) with provideDeviceDataView, provideActionsSyncApi, provideOpeningSyncApi and
    // provideDeviceRequestHandler; only the factory differs.
    public final SessionEvents provideSessionEvents() {
        return SessionEventsFactory.create(apiModule, Preconditions.checkNotNullFromComponent(appComponent.getDispatcher()), Preconditions.checkNotNullFromComponent(appComponent.getMainThread()), Preconditions.checkNotNullFromComponent(appComponent.getReceptionPanelPreferences()), Preconditions.checkNotNullFromComponent(appComponent.getDeviceLink()));
    }

    @Override
    public void injectSplashActivity(SplashActivity splashActivity) {
    }

    @Override
    public void injectLoginActivity(LoginActivity loginActivity) {
        // Only the presenter is set, from a LoginPresenter graph built fresh on every call.
        injectLoginPresenter(loginActivity);
    }

    @Override
    public void injectStaffActivity(StaffActivity staffActivity) {
        // The StaffPresenter graph built here reaches every provide method in this class except
        // provideTaskUseCase and provideLoginPresenter.
        injectStaffPresenter(staffActivity);
    }

    // Needs only the device session besides boxModule; PairingApi, ReadApi and OpeningUploader are
    // built from the same session getter.
    public final CommandApi provideCommandApi() {
        return UserRepositoryFactory.create(boxModule, Preconditions.checkNotNullFromComponent(appComponent.getDeviceSession()));
    }

    // Gets its Box from provideBatteryBox, which asks provideBoxStore for a BoxStore, so a null
    // Context from the AppComponent fails here as a NullPointerException.
    public final BatteryStore provideBatteryRepository() {
        return BatteryRepositoryFactory.create(repositoryModule, provideBatteryBox());
    }

    // provideBatteryBox and provideOpeningBox each call provideBoxStore on their own, so
    // BoxStoreFactory.create runs once per Box requested.
    public final Box<BatteryBox> provideBatteryBox() {
        return BatteryBoxFactory.create(boxModule, provideBoxStore());
    }

    // Its only caller is provideOpeningStore.
    public final Box<OpeningBox> provideOpeningBox() {
        return OpeningBoxFactory.create(boxModule, provideBoxStore());
    }

    // A StaffPresenter graph calls this twice: once through the battery chain in
    // provideBatteryView and once through the opening chain in provideHistoryView.
    public final BoxStore provideBoxStore() {
        return BoxStoreFactory.create(boxModule, Preconditions.checkNotNullFromComponent(appComponent.getContext()));
    }

    // provideConnectView and provideTaskUseCase each call this, so each gets a ReadApi from a
    // separate factory call.
    public final ReadApi provideReadApi() {
        return CacheRepositoryFactory.create(boxModule, Preconditions.checkNotNullFromComponent(appComponent.getDeviceSession()), ReadApiSupportFactory.create(utilModule));
    }

    // Java evaluates the arguments left to right, so the four AppComponent getters run first, then
    // providePairingApi, provideReadApi and provideCommandApi in that order.
    public final ConnectView provideConnectView() {
        return LoginUseCaseFactory.create(apiModule, Preconditions.checkNotNullFromComponent(appComponent.getDispatcher()), Preconditions.checkNotNullFromComponent(appComponent.getMainThread()), Preconditions.checkNotNullFromComponent(appComponent.getReceptionPanelPreferences()), Preconditions.checkNotNullFromComponent(appComponent.getDeviceSession()), providePairingApi(), provideReadApi(), provideCommandApi());
    }

    // Its only caller is provideConnectView.
    public final PairingApi providePairingApi() {
        return TaskRepositoryFactory.create(boxModule, Preconditions.checkNotNullFromComponent(appComponent.getDeviceSession()));
    }

    public final DeviceDataView provideDeviceDataView() {
        return PlanUseCaseFactory.create(apiModule, Preconditions.checkNotNullFromComponent(appComponent.getDispatcher()), Preconditions.checkNotNullFromComponent(appComponent.getMainThread()), Preconditions.checkNotNullFromComponent(appComponent.getReceptionPanelPreferences()), Preconditions.checkNotNullFromComponent(appComponent.getDeviceLink()));
    }

    // Only provideLoginPresenter uses this. The cache comes straight from
    // CacheFactory.create(boxModule), not from a provide method, so no other object here is given
    // it.
    public final TaskUseCase provideTaskUseCase() {
        return TaskUseCaseFactory.create(apiModule, Preconditions.checkNotNullFromComponent(appComponent.getDispatcher()), Preconditions.checkNotNullFromComponent(appComponent.getMainThread()), CacheFactory.create(boxModule), Preconditions.checkNotNullFromComponent(appComponent.getDeviceSession()), Preconditions.checkNotNullFromComponent(appComponent.getReceptionPanelPreferences()), provideReadApi());
    }

    // The only consumer of provideBatteryRepository. It reads the Context twice per call: once
    // directly and once through the BoxStore behind the battery repository.
    public final BatteryView provideBatteryView() {
        return SyncUseCaseFactory.create(apiModule, Preconditions.checkNotNullFromComponent(appComponent.getContext()), Preconditions.checkNotNullFromComponent(appComponent.getDispatcher()), Preconditions.checkNotNullFromComponent(appComponent.getMainThread()), Preconditions.checkNotNullFromComponent(appComponent.getReceptionPanelPreferences()), provideBatteryRepository(), Preconditions.checkNotNullFromComponent(appComponent.getDeviceLink()));
    }

    // Unlike the other use cases here, it takes neither reception preferences nor a device link.
    public final AuthUseCase provideAuthUseCase() {
        return AuthUseCaseFactory.create(apiModule, Preconditions.checkNotNullFromComponent(appComponent.getDispatcher()), Preconditions.checkNotNullFromComponent(appComponent.getMainThread()), Preconditions.checkNotNullFromComponent(appComponent.getDeviceSession()));
    }

    // Each call builds its own OpeningStore and OpeningUploader, so the whole opening chain down
    // to BoxStoreFactory.create runs again.
    public final HistoryView provideHistoryView() {
        return StaffUseCaseFactory.create(apiModule, Preconditions.checkNotNullFromComponent(appComponent.getContext()), Preconditions.checkNotNullFromComponent(appComponent.getDispatcher()), Preconditions.checkNotNullFromComponent(appComponent.getMainThread()), Preconditions.checkNotNullFromComponent(appComponent.getReceptionPanelPreferences()), provideOpeningStore(), Preconditions.checkNotNullFromComponent(appComponent.getDeviceLink()), provideOpeningUploader(), Preconditions.checkNotNullFromComponent(appComponent.getDeviceSession()));
    }

    // Returns the same activity it was given, once the injector has set the presenter.
    public final LoginActivity injectLoginPresenter(LoginActivity loginActivity) {
        LoginActivityInjector.injectPresenter(loginActivity, provideLoginPresenter());
        return loginActivity;
    }

    public final StaffActivity injectStaffPresenter(StaffActivity staffActivity) {
        StaffActivityInjector.injectPresenter(staffActivity, provideStaffPresenter());
        return staffActivity;
    }

    // Takes the StaffBluetoothView and device session from the same getters provideStaffPresenter
    // uses. Whether both presenters receive one instance depends on the AppComponent
    // implementation.
    public final LoginPresenter provideLoginPresenter() {
        return LoginPresenterFactory.create(presenterModule, Preconditions.checkNotNullFromComponent(appComponent.getStaffBluetoothView()), provideTaskUseCase(), Preconditions.checkNotNullFromComponent(appComponent.getDeviceSession()));
    }

    public final ActionsSyncApi provideActionsSyncApi() {
        return StaffListUseCaseFactory.create(apiModule, Preconditions.checkNotNullFromComponent(appComponent.getDispatcher()), Preconditions.checkNotNullFromComponent(appComponent.getMainThread()), Preconditions.checkNotNullFromComponent(appComponent.getReceptionPanelPreferences()), Preconditions.checkNotNullFromComponent(appComponent.getDeviceLink()));
    }

    // Same factory calls as JobComponentImpl.provideOpeningUploader, so the upload job and the
    // staff screen build it from the same inputs.
    public final OpeningUploader provideOpeningUploader() {
        return PlanRepositoryFactory.create(boxModule, Preconditions.checkNotNullFromComponent(appComponent.getDeviceSession()), OpeningUploaderSupportFactory.create(utilModule));
    }

    // Same factory calls as JobComponentImpl.provideOpeningStore.
    public final OpeningStore provideOpeningStore() {
        return OpeningRepositoryFactory.create(repositoryModule, provideOpeningBox(), OpeningStoreSupportFactory.create(utilModule));
    }

    public final OpeningSyncApi provideOpeningSyncApi() {
        return StaffCheckUseCaseFactory.create(apiModule, Preconditions.checkNotNullFromComponent(appComponent.getDispatcher()), Preconditions.checkNotNullFromComponent(appComponent.getMainThread()), Preconditions.checkNotNullFromComponent(appComponent.getReceptionPanelPreferences()), Preconditions.checkNotNullFromComponent(appComponent.getDeviceLink()));
    }

    public final DeviceRequestHandler provideDeviceRequestHandler() {
        return DeviceRequestHandlerFactory.create(apiModule, Preconditions.checkNotNullFromComponent(appComponent.getDispatcher()), Preconditions.checkNotNullFromComponent(appComponent.getMainThread()), Preconditions.checkNotNullFromComponent(appComponent.getReceptionPanelPreferences()), Preconditions.checkNotNullFromComponent(appComponent.getDeviceLink()));
    }

    // provideOpeningUploader is called here and again inside provideHistoryView. provideCommandApi
    // is called here and again inside provideConnectView. The presenter can therefore hold separate
    // instances of each rather than one shared object. The argument order must match
    // StaffPresenterFactory.create, because several arguments come from the same appComponent
    // getters.
    public final StaffPresenter provideStaffPresenter() {
        return StaffPresenterFactory.create(presenterModule, Preconditions.checkNotNullFromComponent(appComponent.getStaffBluetoothView()), Preconditions.checkNotNullFromComponent(appComponent.getDeviceLink()), Preconditions.checkNotNullFromComponent(appComponent.getReceptionPanelPreferences()), provideAuthUseCase(), provideHistoryView(), provideBatteryView(), provideDeviceRequestHandler(), provideOpeningUploader(), Preconditions.checkNotNullFromComponent(appComponent.getDeviceSession()), provideDeviceDataView(), provideOpeningSyncApi(), provideSessionEvents(), provideConnectView(), provideCommandApi(), provideActionsSyncApi(), Preconditions.checkNotNullFromComponent(appComponent.getContext()));
    }

    // Only the AppComponent has a setter. The module fields are public, so a caller may assign one
    // before build(); otherwise build() creates a default instance.
    public static final class ActivityComponentBuilder {
        public PresenterModule presenterModule;

        public UseCaseModule apiModule;

        public DataModule boxModule;

        public RepositoryModule utilModule;

        public BoxRepositoryModule repositoryModule;

        public AppComponent appComponent;

        public ActivityComponentBuilder() {
        }

        public ActivityComponentBuilder setAppComponent(AppComponent appComponent) {
            // Rejects null right away with a NullPointerException, before build() is ever called.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Defaults are written back into the builder's fields, so calling build() twice on one
         * builder gives both components the same module objects.
         */
        public ActivityComponent build() {
            if (presenterModule == null) {
                this.presenterModule = new PresenterModule();
            }
            if (apiModule == null) {
                this.apiModule = new UseCaseModule();
            }
            if (boxModule == null) {
                this.boxModule = new DataModule();
            }
            if (utilModule == null) {
                this.utilModule = new RepositoryModule();
            }
            if (repositoryModule == null) {
                this.repositoryModule = new BoxRepositoryModule();
            }
            // Throws IllegalStateException naming AppComponent if setAppComponent was never
            // called; the defaults above are already assigned by then.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new ActivityComponentImpl(presenterModule, apiModule, boxModule, utilModule, repositoryModule, appComponent);
        }
    }
}
