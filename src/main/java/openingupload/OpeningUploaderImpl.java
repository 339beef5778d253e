/*
 * Sends openings and lock exchange data to the server through a Retrofit OpeningService. upload
 * turns the items into OpeningUpload bodies with UploadRepository and reports success or failure.
 * uploadCommand and uploadKey send a command or a lock payload with the session's customer id and
 * hand the returned config token to their listener. Every call is asynchronous via enqueue.
 */
package openingupload;

import com.garnorio.maintenance.data.opening.OpeningService;
import com.garnorio.maintenance.data.opening.model.EncryptSend;
import com.garnorio.maintenance.data.opening.model.OpeningEncrypt;
import com.garnorio.maintenance.data.opening.model.OpeningResponse;
import com.garnorio.maintenance.data.opening.model.OpeningSend;
import com.garnorio.maintenance.data.opening.model.ResponseDecrypt;

import java.util.List;

import api.OpeningUploader;
import history.HistoryItem;
import network.auth.BaseApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import session.DeviceSession;
import uploaddata.UploadRepository;

public class OpeningUploaderImpl extends BaseApiClient implements OpeningUploader {

    public OpeningService service;
    public UploadRepository repository;

    public OpeningUploaderImpl(DeviceSession session, UploadRepository repository) {
        super(session);
        this.repository = repository;
        // Created once from BaseApiClient's Retrofit setup and reused by all three calls.
        service = createRetrofit().create(OpeningService.class);
    }

    @Override
    public void upload(List<HistoryItem> openings, final UploadCallback callback) {
        service.uploadOpenings(new OpeningSend(repository.toUploads(openings))).enqueue(new Callback<OpeningResponse>() {
            @Override
            public void onResponse(Call<OpeningResponse> call, Response<OpeningResponse> response) {
                // Both the HTTP status and the server's own success flag must hold; a failure of
                // either, or a network error in onFailure below, ends in callback.onFailure.
                if (response.isSuccessful() && response.body().isSuccess()) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure(Call<OpeningResponse> call, Throwable t) {
                callback.onFailure();
            }
        });
    }

    @Override
    public void uploadCommand(String token, String command, String hex, int code, final UploadListener listener) {
        // credentialsStore is inherited from BaseApiClient; code, the device id, is passed
        // separately as the request's first argument.
        EncryptSend send = new EncryptSend(credentialsStore.getCustomerId(), command, hex);
        service.encryptOpen(code, send).enqueue(new Callback<OpeningEncrypt>() {
            @Override
            public void onResponse(Call<OpeningEncrypt> call, Response<OpeningEncrypt> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    // Only a reply that passes both checks yields a config token; every other
                    // outcome calls onError with nothing.
                    listener.onResponse(response.body().getConfigToken());
                } else {
                    listener.onError();
                }
            }

            @Override
            public void onFailure(Call<OpeningEncrypt> call, Throwable t) {
                listener.onError();
            }
        });
    }

    @Override
    public void uploadKey(String token, int code, String payload, final KeyListener listener) {
        // The lock's payload is sent with the customer id and device code, and the server's reply
        // comes back as a config token.
        service.decryptResponse(credentialsStore.getCustomerId(), code, payload).enqueue(new Callback<ResponseDecrypt>() {
            @Override
            public void onResponse(Call<ResponseDecrypt> call, Response<ResponseDecrypt> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    listener.onResponse(response.body().getConfigToken());
                } else {
                    listener.onError();
                }
            }

            @Override
            public void onFailure(Call<ResponseDecrypt> call, Throwable t) {
                listener.onError();
            }
        });
    }
}
