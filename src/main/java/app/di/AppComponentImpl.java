/*
 * Holds the application-wide graph. The constructor stores the AppModule, then initialize wires
 * seven providers. Six of them are wrapped in DoubleCheck.provider, so their getters hand back the
 * instance made on first use. Every getter except getContext, and injectApplicationMembers too,
 * reads from these providers. AppComponentBuilder requires an AppModule and defaults the ApiModule
 * and NetworkModule.
 */
package app.di;

import android.content.Context;

import com.garnorio.maintenance.app.base.BaseApplication;

import app.base.ApplicationBinder;

import staff.bluetooth.StaffBluetoothView;

import threading.Dispatcher;
import threading.MainThread;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import bluetooth.link.DeviceLink;

import app.di2.ApiModule;
import app.di2.ApiServiceFactory;
import app.di2.AppContextFactory;
import app.di2.AppModule;
import app.di2.ClientFactory;
import app.di2.NetworkModule;
import app.di2.RequestBuilderFactory;
import app.di2.ResponseParserFactory;
import app.di2.SessionStoreFactory;
import app.di2.StorageFactory;

import app.reception.ReceptionPanelPreferences;

import javax.inject.Provider;

import session.DeviceSession;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppComponentImpl implements AppComponent {
    public final AppModule appModule;

    public final AppComponentImpl self = this;

    // getContext does not read this field; it calls AppContextFactory.provideContext(appModule)
    // itself. The field only feeds the session, reception preferences and device link factories.
    public Provider<Context> contextProvider;

    public Provider<DeviceSession> sessionProvider;

    public Provider<ReceptionPanelPreferences> receptionPreferencesProvider;

    public Provider<StaffBluetoothView> staffBluetoothViewProvider;

    public Provider<MainThread> mainThreadProvider;

    public Provider<DeviceLink> deviceLinkProvider;

    public Provider<Dispatcher> dispatcherProvider;

    public AppComponentImpl(AppModule appModuleParam, ApiModule apiModuleParam,
        NetworkModule networkModuleParam) {
        // This must be set before initialize runs. initialize reads appModule through this field
        // for staffBluetoothViewProvider and contextProvider.
        this.appModule = appModuleParam;
        initialize(appModuleParam, apiModuleParam, networkModuleParam);

    }

    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    // staffBluetoothViewProvider, dispatcherProvider and mainThreadProvider depend on no other
    // provider, so their order among themselves is free.
    @SuppressWarnings("unchecked")
    public final void initialize(final AppModule appModuleParam, final ApiModule apiModuleParam,
        final NetworkModule networkModuleParam) {
        // DoubleCheck.provider makes the first get() create the value and every later get() on
        // this field return that same instance, with locking for concurrent first calls.
        this.staffBluetoothViewProvider = DoubleCheck.provider(ClientFactory.create(appModule));
        this.dispatcherProvider = DoubleCheck.provider(RequestBuilderFactory.create(apiModuleParam));
        this.mainThreadProvider = DoubleCheck.provider(ResponseParserFactory.create(apiModuleParam));
        // This is assigned before the three providers below, which receive contextProvider and
        // would otherwise get null. Unlike the others, it is not wrapped in DoubleCheck.provider.
        this.contextProvider = AppContextFactory.create(appModule);
        // These three wrap factories that receive contextProvider. Through DoubleCheck, each value
        // is first produced on the first call to its getter and then reused.
        this.sessionProvider = DoubleCheck.provider(SessionStoreFactory.create(networkModuleParam, contextProvider));
        this.receptionPreferencesProvider = DoubleCheck.provider(ApiServiceFactory.create(networkModuleParam, contextProvider));
        this.deviceLinkProvider = DoubleCheck.provider(StorageFactory.create(appModuleParam, contextProvider));
    }

    @Override
    public Context getContext() {
        return AppContextFactory.provideContext(appModule);
    }

    @Override
    public void injectApplication(BaseApplication baseApplication) {
        injectApplicationMembers(baseApplication);
    }

    @Override
    public DeviceSession getDeviceSession() {
        // Hands back the same DeviceSession on every call after the first, even though both
        // subcomponents call this getter repeatedly while building their graphs.
        return sessionProvider.get();
    }

    @Override
    public MainThread getMainThread() {
        return mainThreadProvider.get();
    }

    @Override
    public DeviceLink getDeviceLink() {
        return deviceLinkProvider.get();
    }

    @Override
    public StaffBluetoothView getStaffBluetoothView() {
        return staffBluetoothViewProvider.get();
    }

    @Override
    public Dispatcher getDispatcher() {
        return dispatcherProvider.get();
    }

    @Override
    public ReceptionPanelPreferences getReceptionPanelPreferences() {
        return receptionPreferencesProvider.get();
    }

    public final BaseApplication injectApplicationMembers(BaseApplication baseApplication) {
        // Hands over the value from staffBluetoothViewProvider, the same one
        // getStaffBluetoothView returns.
        ApplicationBinder.injectStaffBluetoothView(baseApplication, staffBluetoothViewProvider.get());
        return baseApplication;
    }

    // Only AppModule has a setter and is required; the public apiModule and networkModule fields
    // get defaults when left null.
    public static final class AppComponentBuilder {
        public AppModule appModule;

        public ApiModule apiModule;

        public NetworkModule networkModule;

        public AppComponentBuilder() {
        }

        public AppComponentBuilder setAppModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public AppComponent build() {
            // Unlike the subcomponent builders, the required check runs before the defaults, so a
            // missing AppModule throws IllegalStateException without creating an ApiModule or
            // NetworkModule.
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            if (apiModule == null) {
                this.apiModule = new ApiModule();
            }
            if (networkModule == null) {
                this.networkModule = new NetworkModule();
            }
            return new AppComponentImpl(appModule, apiModule, networkModule);
        }
    }
}
