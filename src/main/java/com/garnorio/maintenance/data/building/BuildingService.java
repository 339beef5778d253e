/*
 * Retrofit interface for building infrastructure. One GET fetches the structure of one building
 * for a customer, the other fetches the apartment group structure for a customer. Each id is
 * placed in the URL path.
 */
package com.garnorio.maintenance.data.building;

import com.garnorio.maintenance.data.building.model.ApartmentBuildingStructureResponse;
import com.garnorio.maintenance.data.building.model.BuildingStructureResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface BuildingService {

    @GET("building/infrastructure/{customerId}/{buildingId}")
    Call<BuildingStructureResponse> getCheckIn(@Path("customerId") int customerId, @Path("buildingId") int buildingId);

    @GET("buildingsGroup/infrastructure/{customerId}")
    Call<ApartmentBuildingStructureResponse> getApartmentsStructure(@Path("customerId") int customerId);

}
