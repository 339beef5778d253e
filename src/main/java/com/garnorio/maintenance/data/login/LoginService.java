/*
 * Declares the REST calls used around sign-in: logging in with credentials, refreshing a token,
 * fetching image data by id, and listing a customer's buildings.
 */
package com.garnorio.maintenance.data.login;

import com.garnorio.maintenance.data.login.model.BuildingResponse;
import com.garnorio.maintenance.data.login.model.ImageResponse;
import com.garnorio.maintenance.data.login.model.LoginCredentials;
import com.garnorio.maintenance.data.login.model.LoginResponse;
import com.garnorio.maintenance.data.login.model.RefreshTokenResponse;
import com.garnorio.maintenance.data.login.model.RefreshTokenSend;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface LoginService {
  @PUT("app/login")
  Call<LoginResponse> doLogin(@Body LoginCredentials loginCredentials);

  @PUT("token")
  Call<RefreshTokenResponse> refreshToken(@Body RefreshTokenSend rts);

  /**
   * The int fills the path placeholder, so getImage(7) requests imagedata/7 relative to the base
   * URL.
   */
  @GET("imagedata/{imageId}")
  Call<ImageResponse> getImage(@Path("imageId") int imageId);

  @GET("building/{customerId}")
  Call<BuildingResponse> getBuilding(@Path("customerId") int customerId);

}
