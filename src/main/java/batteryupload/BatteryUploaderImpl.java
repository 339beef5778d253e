/*
 * Sends stored battery readings to the server in one request and reports the outcome through the
 * caller's callback. The constructor builds the Retrofit service once, and upload turns each
 * BatteryStatus into a send item and enqueues the call, so the callback runs later on Retrofit's
 * callback thread.
 */
package batteryupload;

import com.garnorio.maintenance.data.battery.BatteryService;
import com.garnorio.maintenance.data.battery.model.BatteryLevelResponse;
import com.garnorio.maintenance.data.battery.model.BatteryLevelSend;
import com.garnorio.maintenance.data.battery.model.BatteryLevelSendItem;

import java.util.ArrayList;
import java.util.List;

import api.BatteryUploader;
import model.BatteryStatus;
import network.auth.BaseApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import session.DeviceSession;

public class BatteryUploaderImpl extends BaseApiClient implements BatteryUploader {

    public BatteryService service;

    public BatteryUploaderImpl(DeviceSession session) {
        super(session);
        service = createRetrofit().create(BatteryService.class);
    }

    @Override
    public void upload(List<BatteryStatus> batteries, final UploadCallback callback) {
        List<BatteryLevelSendItem> items = new ArrayList<>();
        // One send item per reading, in list order; an empty list still sends a request, with no
        // items.
        for (BatteryStatus battery : batteries) {
            items.add(new BatteryLevelSendItem(battery.getDeviceId(), battery.getBatteryLevel()));
        }
        service.updateBatteries(new BatteryLevelSend(items)).enqueue(new Callback<BatteryLevelResponse>() {
            @Override
            public void onResponse(Call<BatteryLevelResponse> call, Response<BatteryLevelResponse> response) {
                // Both the HTTP status and the body's own success flag must hold, so a 2xx reply
                // whose body reports failure still counts as a failure.
                if (response.isSuccessful() && response.body().isSuccess()) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure(Call<BatteryLevelResponse> call, Throwable t) {
                // Network and conversion errors land here and are reported the same way as a
                // rejected upload.
                callback.onFailure();
            }
        });
    }
}
