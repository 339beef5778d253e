/*
 * Logs a user in through the login service and, on success, fills the device session and the
 * reception preferences before answering through LoginCallback. login only keeps email, password
 * and callback in fields and calls dispatch from BaseTaskRunner. run reads those fields, so it
 * uses whatever the latest login stored. run makes its requests one after another: the login, the
 * customer image, the building list, the building logo, and then the doors read through ReadApi,
 * whose listener gives the final answer. Each callback call is handed to execute as a method
 * reference.
 */
package usecase;

import android.util.Base64;

import com.garnorio.maintenance.data.login.LoginService;
import com.garnorio.maintenance.data.login.model.Building;
import com.garnorio.maintenance.data.login.model.Client;
import com.garnorio.maintenance.data.login.model.Customer;
import com.garnorio.maintenance.data.login.model.LoginCredentials;
import com.garnorio.maintenance.data.login.model.LoginResponse;
import com.google.gson.Gson;

import java.io.IOException;

import api.CacheApi;
import api.ReadApi;
import app.base.BaseTaskRunner;
import app.reception.ReceptionPanelPreferences;
import model.BuildingRegistry;
import network.auth.BaseApiClient;
import retrofit2.Response;
import session.DeviceSession;
import threading.Dispatcher;
import threading.MainThread;

/**
 * Logs in off the main thread: the token's payload names the customer, then the customer's first
 * building, the images and the building's doors are read into the session and the preferences.
 */
public class TaskUseCaseImpl extends BaseTaskRunner implements TaskUseCase {

    public CacheApi cacheApi;
    public DeviceSession session;
    public ReceptionPanelPreferences preferences;
    public ReadApi readApi;
    public LoginService service;

    public String email, password;
    public LoginCallback callback;

    public TaskUseCaseImpl(Dispatcher dispatcher, MainThread mainThread, CacheApi cacheApi, DeviceSession session, ReceptionPanelPreferences preferences, ReadApi readApi) {
        super(dispatcher, mainThread);
        this.cacheApi = cacheApi;
        this.session = session;
        this.preferences = preferences;
        this.readApi = readApi;
        // The service comes from the Retrofit instance of a BaseApiClient made with this same
        // session, so the later requests in run go through a client built on the session that run
        // fills in.
        service = new BaseApiClient(session) {}.createRetrofit().create(LoginService.class);
    }

    @Override
    public void login(String email, String password, LoginCallback callback) {
        this.email = email;
        this.password = password;
        this.callback = callback;
        dispatch();
    }

    @Override
    public void run() {
        try {
            // Call.execute blocks until the answer arrives; a network failure throws IOException,
            // which the catch below turns into onConnectionError.
            Response<LoginResponse> response = service.doLogin(new LoginCredentials(email, password)).execute();
            // An HTTP error counts as a connection problem; only a successful answer whose body
            // reports failure counts as wrong credentials.
            if (!response.isSuccessful()) {
                execute(callback::onConnectionError);
                return;
            }
            if (!response.body().isSuccess()) {
                execute(callback::onCredentialsError);
                return;
            }
            String token = response.body().getToken();
            // The token is split on dots and its middle part is decoded as URL-safe Base64 into
            // UTF-8 JSON. For a token shaped header.payload.signature, index 1 picks payload,
            // which Gson then reads as a Client.
            String payload = new String(Base64.decode(token.split("\\.")[1], Base64.URL_SAFE), "UTF-8");
            Customer customer = new Gson().fromJson(payload, Client.class).getCustomer();
            // The role is checked before anything is written, so a refused user leaves the session
            // and preferences as they were.
            if (!customer.getRole().isMaintenanceAppEnabled()) {
                execute(callback::onAccessError);
                return;
            }
            session.setToken(token);
            session.setCredentials(email, password);
            session.setCustomerId(customer.getId_customer());
            session.setUserId(customer.getUserClientId());
            session.setImage(service.getImage(customer.getId_image()).execute().body().getImage());

            // Only the first building in the answer is used; its id and the customer id are passed
            // to the doors read below.
            Building building = service.getBuilding(customer.getId_customer()).execute().body().getBuildings().get(0);
            preferences.setBuildingKey(building.getId_building());
            preferences.setBuildingName(building.getName());
            preferences.setBuildingLogo(service.getImage(building.getId_logo()).execute().body().getImage());
            preferences.setCheckIn(building.getTimeIn());
            preferences.setCheckOut(building.getTimeOut());
            // Success is reported only from onLoaded, after the doors registry is saved to the
            // preferences.
            readApi.readBuildings(customer.getId_customer(), building.getId_building(), new ReadApi.ReadListener() {
                @Override
                public void onLoaded(BuildingRegistry registry) {
                    preferences.setBuildings(registry);
                    execute(callback::onLoginSuccess);
                }

                @Override
                public void onFailure() {
                    execute(callback::onConnectionError);
                }
            });
        } catch (IOException e) {
            execute(callback::onConnectionError);
        }
    }
}
