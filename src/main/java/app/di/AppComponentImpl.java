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

    public Provider<Context> contextProvider;

    public Provider<DeviceSession> apiProvider;

    public Provider<ReceptionPanelPreferences> analyticsProvider;

    public Provider<StaffBluetoothView> settingsProvider;

    public Provider<MainThread> storageProvider;

    public Provider<DeviceLink> cacheProvider;

    public Provider<Dispatcher> networkProvider;

    public AppComponentImpl(AppModule appModuleParam, ApiModule networkModuleParam,
        NetworkModule storageModuleParam) {
        // This must be set before initialize runs. initialize reads appModule through this field
        // for settingsProvider and contextProvider.
        this.appModule = appModuleParam;
        initialize(appModuleParam, networkModuleParam, storageModuleParam);

    }

    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    @SuppressWarnings("unchecked")
    public final void initialize(final AppModule appModuleParam, final ApiModule networkModuleParam,
        final NetworkModule storageModuleParam) {
        this.settingsProvider = DoubleCheck.provider(ClientFactory.create(appModule));
        this.networkProvider = DoubleCheck.provider(RequestBuilderFactory.create(networkModuleParam));
        this.storageProvider = DoubleCheck.provider(ResponseParserFactory.create(networkModuleParam));
        // This is assigned before the three providers below, which receive contextProvider and
        // would otherwise get null. Unlike the others, it is not wrapped in DoubleCheck.provider.
        this.contextProvider = AppContextFactory.create(appModule);
        this.apiProvider = DoubleCheck.provider(SessionStoreFactory.create(storageModuleParam, contextProvider));
        this.analyticsProvider = DoubleCheck.provider(ApiServiceFactory.create(storageModuleParam, contextProvider));
        this.cacheProvider = DoubleCheck.provider(StorageFactory.create(appModuleParam, contextProvider));
    }

    @Override
    public Context getContext() {
        // Reads the context straight from appModule, not through contextProvider.
        return AppContextFactory.provideContext(appModule);
    }

    @Override
    public void injectApplication(BaseApplication baseApplication) {
        injectApplicationMembers(baseApplication);
    }

    @Override
    public DeviceSession getApiService() {
        return apiProvider.get();
    }

    @Override
    public MainThread getStorage() {
        return storageProvider.get();
    }

    @Override
    public DeviceLink getCache() {
        return cacheProvider.get();
    }

    @Override
    public StaffBluetoothView getSettings() {
        return settingsProvider.get();
    }

    @Override
    public Dispatcher getNetwork() {
        return networkProvider.get();
    }

    @Override
    public ReceptionPanelPreferences getAnalytics() {
        return analyticsProvider.get();
    }

    public final BaseApplication injectApplicationMembers(BaseApplication baseApplication) {
        // Hands over the value from settingsProvider, the same one getSettings returns.
        ApplicationBinder.setAppComponent(baseApplication, settingsProvider.get());
        return baseApplication;
    }

    public static final class AppComponentBuilder {
        public AppModule appModule;

        public ApiModule networkModule;

        public NetworkModule storageModule;

        public AppComponentBuilder() {
        }

        public AppComponentBuilder setAppModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        /**
         * appModule is required and is checked first. The two other modules default to new
         * instances.
         */
        public AppComponent build() {
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            if (networkModule == null) {
                this.networkModule = new ApiModule();
            }
            if (storageModule == null) {
                this.storageModule = new NetworkModule();
            }
            return new AppComponentImpl(appModule, networkModule, storageModule);
        }
    }
}
