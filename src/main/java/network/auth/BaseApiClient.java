/*
 * Builds Retrofit services on OkHttp clients that send the stored token in an Authenticate header
 * and recover from 401 replies by refreshing it. createRetrofit yields the main client, whose
 * network interceptor stamps the current token. Its TokenAuthenticator handles each 401: it
 * rebuilds a separate refresh service, fetches a new token with the stored username and password,
 * saves it and resends the request. The refresh client stamps a fixed string and has no
 * authenticator. retryCount is one field shared by every request of an instance; it caps refreshes
 * per request chain and is reset by the cancel marker.
 */
package network.auth;

import com.garnorio.maintenance.app.base.retrofit.RefreshTokenService;
import com.garnorio.maintenance.data.login.model.LoginCredentials;
import com.garnorio.maintenance.data.login.model.LoginResponse;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Authenticator;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import session.DeviceSession;

public abstract class BaseApiClient {
    /**
     * Supplies token, username and password; the authenticator writes the refreshed token back
     * here, so later requests pick it up through the interceptor.
     */
    public DeviceSession credentialsStore;
    public RefreshServiceHolder refreshServiceHolder = new RefreshServiceHolder();
    /**
     * Not tied to one request: concurrent 401 chains raise and reset this same counter.
     */
    public int retryCount = 0;

    public BaseApiClient(DeviceSession credentialsStore) {
        this.credentialsStore = credentialsStore;
    }

    /**
     * Both builders read the base URL from the maintenance.server.url system property, falling
     * back to a built-in default.
     */
    public Retrofit createRetrofit() {
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(System.getProperty("maintenance.server.url", "https://www.service.example/rest/v1/"))
                .client(createHttpClient(true))
                .build();
    }

    /**
     * Called by the authenticator on every counted 401, so each time a new Retrofit, OkHttp client
     * and single-thread executor are built and replace the holder's service.
     */
    public final void setupRefreshService() {
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(System.getProperty("maintenance.server.url", "https://www.service.example/rest/v1/"))
                .client(createHttpClient(false))
                .callbackExecutor(Executors.newSingleThreadExecutor())
                .build();
        refreshServiceHolder.setRefreshService(retrofit.create(RefreshTokenService.class));
    }


    public final OkHttpClient createHttpClient(boolean authenticate) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Level NONE, so this interceptor logs nothing.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        // As a network interceptor, the auth logic runs for every network attempt, including
        // resends built by the authenticator.
        return new OkHttpClient()
                .newBuilder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addNetworkInterceptor(createAuthInterceptor(authenticate))
                .addInterceptor(interceptor)
                // The refresh client has none, so a 401 from the refresh itself ends the refresh.
                .authenticator(authenticate ? new TokenAuthenticator(refreshServiceHolder) : Authenticator.NONE)
                .build();
    }

    public final Interceptor createAuthInterceptor(boolean authenticate) {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // A header counts as set only when present and non-empty; an empty one is treated
                // like a missing one and overwritten.
                boolean isManualAuth = request.header("Authenticate") != null
                        && !request.header("Authenticate").isEmpty();

                if (!isManualAuth) {
                    // With authenticate false the fixed string is sent, never the stored token.
                    String token = authenticate ? credentialsStore.getToken() : "LOCKUP";
                    request = request
                            .newBuilder()
                            .header("Authenticate", token)
                            .build();
                    // header replaces an existing empty Authenticate value instead of adding a
                    // second one.
                    return chain.proceed(request);
                } else {
                    if (!request.header("Authenticate").equals("cancel")) {
                        // Resends from the authenticator already carry the refreshed token, so
                        // they pass through unchanged here.
                        return chain.proceed(request);
                    } else {
                        // The "cancel" marker resets the retry counter and cancels the call.
                        retryCount = 0;
                        chain.call().cancel();
                    }
                }

                // Reached only after the cancel branch: the request still goes to chain.proceed on
                // the call just cancelled.
                return chain.proceed(request);
            }
        };
    }

    /**
     * Lets the authenticator share the service set by setupRefreshService; the field is null until
     * that method first runs.
     */
    public class RefreshServiceHolder {
        public RefreshTokenService refreshService;

        public RefreshTokenService getRefreshService() {
            return refreshService;
        }

        public void setRefreshService(RefreshTokenService service) {
            refreshService = service;
        }
    }

    public class TokenAuthenticator implements Authenticator {
        public RefreshServiceHolder holder;

        public TokenAuthenticator(RefreshServiceHolder holder) {
            this.holder = holder;
        }

        @Override
        public Request authenticate(Route route, Response response) {
            Request.Builder builder;

            // Each request's first 401 starts the count again. Once retryCount reaches 5, the
            // original request is resent with the "cancel" marker. The interceptor turns it into a
            // cancelled call and resets the counter.
            if (response.priorResponse() == null) retryCount = 0;
            // For a request that keeps getting 401, the first 401 resets the count to 0 and raises
            // it to 1. The next four raise it to 5, each with a refresh. The sixth takes the
            // cancel branch, so a chain gets at most five refreshes.
            if (retryCount < 5) {
                if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    retryCount++;
                    // Runs before getRefreshService, so the holder is never empty on the next
                    // line.
                    setupRefreshService();
                    Call<LoginResponse> refreshCall = holder
                            .getRefreshService()
                            .refreshToken(new LoginCredentials(credentialsStore.getUsername(), credentialsStore.getPassword()));
                    retrofit2.Response<LoginResponse> refreshResponse = null;

                    try {
                        // execute blocks this thread until the refresh returns; an IOException is
                        // only printed and leaves refreshResponse null.
                        refreshResponse = refreshCall.execute();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Any failure (no response, a non-2xx status, or a body reporting failure)
                    // returns null, and OkHttp then hands the 401 to the caller.
                    if (refreshResponse != null
                            && refreshResponse.isSuccessful()
                            && refreshResponse.body().isSuccess()) {
                        // Saved before the resend so later requests get the new token from the
                        // interceptor.
                        credentialsStore
                                .setToken(refreshResponse.body().getToken());

                        builder = response
                                .request()
                                .newBuilder()
                                .header("Authenticate", refreshResponse.body().getToken());

                        return builder.build();
                    } else {
                        return null;
                    }
                } else {
                    // Responses other than 401 are not retried.
                    return null;
                }
            } else
                builder = response
                        .request()
                        .newBuilder()
                        .header("Authenticate", "cancel");

            // Reached only from the cancel branch, when retryCount is already 5 or more.
            return builder.build();
        }
    }
}
