/*
 * Retrofit interface that posts one activity log entry to maintenance/activity and returns an
 * unexecuted Call for a success-flag response.
 */
package com.garnorio.maintenance.data.activitylog;

import com.garnorio.maintenance.data.activitylog.model.ResponseActivityLog;
import com.garnorio.maintenance.data.activitylog.model.SendActivityLog;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ActivityLogService {

    @POST("maintenance/activity")
    Call<ResponseActivityLog> sendActivityLog(@Body SendActivityLog sendActivityLog);

}
