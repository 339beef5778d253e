/*
 * Posts one activity-log entry to the server and reports success or failure through the caller's
 * listener. The Retrofit service is created once in the constructor, and logEvent wraps its
 * arguments in a SendActivityLog and enqueues the call, so the listener runs later.
 */
package command;

import com.garnorio.maintenance.data.activitylog.ActivityLogService;
import com.garnorio.maintenance.data.activitylog.model.ResponseActivityLog;
import com.garnorio.maintenance.data.activitylog.model.SendActivityLog;

import api.CommandApi;
import network.auth.BaseApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import session.DeviceSession;

public class CommandApiImpl extends BaseApiClient implements CommandApi {

    public ActivityLogService service;

    public CommandApiImpl(DeviceSession session) {
        super(session);
        service = createRetrofit().create(ActivityLogService.class);
    }

    /** Events are logged from the app itself, so remoteOpeningSent is 0. */
    @Override
    public void logEvent(int userClientId, int actionId, String comments, String datetime, int deviceId, final CommandListener listener) {
        SendActivityLog log = new SendActivityLog(userClientId, actionId, comments, datetime, deviceId, 0);
        service.sendActivityLog(log).enqueue(new Callback<ResponseActivityLog>() {
            @Override
            public void onResponse(Call<ResponseActivityLog> call, Response<ResponseActivityLog> response) {
                // Needs both a 2xx status and a body flagged as success; anything else, including
                // an entry the server rejects, counts as a failure.
                if (response.isSuccessful() && response.body().isSuccess()) {
                    listener.onSuccess();
                } else {
                    listener.onFailure();
                }
            }

            @Override
            public void onFailure(Call<ResponseActivityLog> call, Throwable t) {
                // Transport errors reach the listener as the same failure, so callers cannot tell
                // them apart.
                listener.onFailure();
            }
        });
    }
}
