/*
 * Sends device assign and unassign requests through a Retrofit service and reports each outcome to
 * a listener. The constructor builds the Retrofit instance with the inherited createRetrofit and
 * derives the service from it. Both are kept in fields because the error path reuses the same
 * Retrofit to convert error bodies. Each request is enqueued asynchronously, so listener methods
 * run later on Retrofit's callback executor, not in the caller's frame.
 */
package app.device.config;

import com.garnorio.maintenance.data.configdevice.ConfigDeviceService;
import com.garnorio.maintenance.data.configdevice.model.APIError;
import com.garnorio.maintenance.data.configdevice.model.AssignDeviceResponse;
import com.garnorio.maintenance.data.configdevice.model.DeviceSend;
import com.garnorio.maintenance.data.configdevice.model.UnassignDeviceResponse;
import com.garnorio.maintenance.data.configdevice.model.UnassingSend;

import api.PairingApi;
import network.auth.BaseApiClient;
import session.DeviceSession;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DeviceConfigClient extends BaseApiClient implements PairingApi {

    public ConfigDeviceService service;
    public Retrofit retrofit;

    public DeviceConfigClient(DeviceSession deviceSession) {
        super(deviceSession);
        // Must run here, because both request methods use service and retrofit without checking
        // them for null.
        initService();
    }

    @Override
    public void unassignDevice(int customerId, int buildingId, String room, final ReconnectListener listener){
        UnassingSend send = new UnassingSend(customerId,buildingId,room);
        service.unassignDevice(send).enqueue(new Callback<UnassignDeviceResponse>() {
            @Override
            public void onResponse(Call<UnassignDeviceResponse> call, Response<UnassignDeviceResponse> response) {
                // Success needs both a 2xx status and the body's own flag; a 2xx whose flag is
                // false also goes to the error branch.
                if (response.isSuccessful() && response.body().isSuccess()) {
                    listener.onSuccess();
                } else {
                    Converter<ResponseBody, APIError> converter =
                            retrofit.responseBodyConverter(APIError.class, new Annotation[0]);
                    APIError error;
                    try {
                        error = converter.convert(response.errorBody());
                        listener.onError(error.getError());
                    } catch (IOException | NullPointerException e) {
                        listener.onError("Error");
                    }
                }
            }

            @Override
            public void onFailure(Call<UnassignDeviceResponse> call, Throwable t) {
                // Reached on network failure or when no HTTP response could be read.
                listener.onError("Error");
            }
        });

    }

    @Override
    public void assignDevice(int customerId, int buildingId, String serialNumber, String room, final PairingListener listener) {
        DeviceSend send = new DeviceSend(customerId,buildingId,serialNumber,room);
        service.assignDevice(send).enqueue(new Callback<AssignDeviceResponse>() {
            @Override
            public void onResponse(Call<AssignDeviceResponse> call, Response<AssignDeviceResponse> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    listener.onSuccess();
                } else {
                    Converter<ResponseBody, APIError> converter =
                            retrofit.responseBodyConverter(APIError.class, new Annotation[0]);
                    APIError error;
                    try {
                        error = converter.convert(response.errorBody());
                        // Besides the message, the error body names the room that already holds
                        // this device.
                        listener.onError(error.getError(),error.getRoomWithThisDevice());
                    } catch (IOException | NullPointerException e) {
                        // An empty room string keeps the two-argument listener contract when no
                        // details could be read.
                        listener.onError("Error","");
                    }
                }
            }

            @Override
            public void onFailure(Call<AssignDeviceResponse> call, Throwable t) {
                listener.onError("Error","");
            }
        });
    }

    public final void initService() {
        retrofit = createRetrofit();
        // Retrofit generates an implementation of the service interface from its annotations.
        service = retrofit.create(ConfigDeviceService.class);
    }
}
