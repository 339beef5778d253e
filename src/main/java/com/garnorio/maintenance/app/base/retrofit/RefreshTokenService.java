/*
 * Retrofit interface with one call: refreshToken sends the given login credentials as the request
 * body of a PUT to app/login and returns an unexecuted Call.
 */
package com.garnorio.maintenance.app.base.retrofit;

import com.garnorio.maintenance.data.login.model.LoginCredentials;
import com.garnorio.maintenance.data.login.model.LoginResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.PUT;

public interface RefreshTokenService {

    // ############################
    // ######## LOGIN API ########
    // ##########################

    @PUT("app/login")
    Call<LoginResponse> refreshToken(@Body LoginCredentials credentials);

}
