/*
 * Retrofit endpoints for uploading opening records, asking the server to encrypt a challenge for
 * one device, and fetching a decrypted config token. Each returned Call runs only when executed or
 * enqueued.
 */
package com.garnorio.maintenance.data.opening;

import com.garnorio.maintenance.data.opening.model.EncryptSend;
import com.garnorio.maintenance.data.opening.model.OpeningEncrypt;
import com.garnorio.maintenance.data.opening.model.OpeningResponse;
import com.garnorio.maintenance.data.opening.model.OpeningSend;
import com.garnorio.maintenance.data.opening.model.ResponseDecrypt;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface OpeningService {

    @POST("maintenance/openings")
    Call<OpeningResponse> uploadOpenings(@Body OpeningSend openingSend);

    /**
     * idDevice fills the path placeholder and EncryptSend becomes the request body.
     */
    @POST("encrypt/device/{idDevice}")
    Call<OpeningEncrypt> encryptOpen(@Path("idDevice") int idDevice, @Body EncryptSend encryptSend);

    /**
     * The token travels as a path segment, which Retrofit percent-encodes by default.
     */
    @GET("decrypt/client/{idClient}/device/{idDevice}/token/{token}")
    Call<ResponseDecrypt> decryptResponse(@Path("idClient") int idClient, @Path("idDevice") int idDevice,
                                          @Path("token") String token);


}
