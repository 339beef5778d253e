/*
 * Declares the two remote calls that link a device serial number to a room in a customer's
 * building and that remove the link. Both calls use the same relative path.
 */
package com.garnorio.maintenance.data.configdevice;

import com.garnorio.maintenance.data.configdevice.model.AssignDeviceResponse;
import com.garnorio.maintenance.data.configdevice.model.DeviceSend;
import com.garnorio.maintenance.data.configdevice.model.UnassignDeviceResponse;
import com.garnorio.maintenance.data.configdevice.model.UnassingSend;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HTTP;
import retrofit2.http.POST;

public interface ConfigDeviceService {
  @POST("maintenance/device/assign")
  Call<AssignDeviceResponse> assignDevice(@Body DeviceSend devSend);

  @HTTP(method = "DELETE", path = "maintenance/device/assign", hasBody = true)
  Call<UnassignDeviceResponse> unassignDevice(@Body UnassingSend unasDev);
}
