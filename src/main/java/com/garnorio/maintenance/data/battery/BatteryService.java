/*
 * Retrofit interface that posts a batch of battery levels to the battery path and returns an
 * unexecuted Call for a success-flag response.
 */
package com.garnorio.maintenance.data.battery;

import com.garnorio.maintenance.data.battery.model.BatteryLevelResponse;
import com.garnorio.maintenance.data.battery.model.BatteryLevelSend;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BatteryService {

    @POST("battery")
    Call<BatteryLevelResponse> updateBatteries(@Body BatteryLevelSend batteryLevels);

}
