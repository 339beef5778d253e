/*
 * Fetches a building's structure from the server and hands the mapped BuildingRegistry to a
 * ReadListener. The Retrofit BuildingService is built once from BaseApiClient's setup.
 * readBuildings enqueues getCheckIn, so the listener is called asynchronously, after the method
 * has returned.
 */
package read;

import com.garnorio.maintenance.data.building.BuildingService;
import com.garnorio.maintenance.data.building.model.BuildingStructureResponse;

import api.ReadApi;
import network.auth.BaseApiClient;
import readdata.ReadRepository;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import session.DeviceSession;

public class ReadApiImpl extends BaseApiClient implements ReadApi {

    public BuildingService service;
    public ReadRepository repository;

    public ReadApiImpl(DeviceSession session, ReadRepository repository) {
        super(session);
        this.repository = repository;
        service = createRetrofit().create(BuildingService.class);
    }

    @Override
    public void readBuildings(int customerId, int buildingKey, final ReadListener listener) {
        service.getCheckIn(customerId, buildingKey).enqueue(new Callback<BuildingStructureResponse>() {
            @Override
            public void onResponse(Call<BuildingStructureResponse> call, Response<BuildingStructureResponse> response) {
                // Both HTTP success and the body's success flag are needed before ReadRepository
                // maps the body; anything else, including a network error in onFailure below,
                // calls listener.onFailure.
                if (response.isSuccessful() && response.body().isSuccess()) {
                    listener.onLoaded(repository.map(response.body()));
                } else {
                    listener.onFailure();
                }
            }

            @Override
            public void onFailure(Call<BuildingStructureResponse> call, Throwable t) {
                listener.onFailure();
            }
        });
    }
}
