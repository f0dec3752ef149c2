/*
 * Declares the vehicle calls. The four account calls (get, register, update and delete) send only
 * the token header. validateLicensePlate sends no header at all, and validateVehicle sends only
 * the Site header. Register and update reply with a VehicleDTO, while getVehicles wraps its list
 * in VehiclesResponseDTO. Retrofit percent-encodes the plate as a path segment, so a space in it
 * goes out as %20.
 */
package dk.telnerex.services.account.vehicle

import dk.telnerex.services.account.vehicle.request.RegisterVehicleRequestParameter
import dk.telnerex.services.account.vehicle.request.UpdateVehicleRequestParameter
import dk.telnerex.services.account.vehicle.request.ValidateVehicleRequestParameter
import dk.telnerex.services.account.vehicle.response.VehicleDTO
import dk.telnerex.services.account.vehicle.response.VehicleLicensePlateValidationDTO
import dk.telnerex.services.account.vehicle.response.VehicleValidationDTO
import dk.telnerex.services.account.vehicle.response.VehiclesResponseDTO
import dk.telnerex.services.config.response.SiteDTO
import dk.telnerex.services.helpers.retry.Retry
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface AccountVehiclesApi {
    /**
     * Removes a vehicle by the id in the path; the reply has no body.
     */
    @Retry
    @DELETE("accounts/vehicles/{vehicleId}")
    suspend fun deleteVehicle(
        @Path("vehicleId") vehicleId: String,
        @Header("token") authToken: String
    ): Response<Unit>

    @Retry
    @GET("accounts/vehicles")
    suspend fun getVehicles(@Header("token") authToken: String): Response<VehiclesResponseDTO>

    @Retry
    @POST("accounts/vehicles")
    suspend fun registerVehicle(
        @Body parameter: RegisterVehicleRequestParameter,
        @Header("token") authToken: String
    ): Response<VehicleDTO>

    /**
     * The vehicle to change is named by the vehicleId in the body.
     */
    @Retry
    @PUT("accounts/vehicles")
    suspend fun updateVehicle(
        @Body parameter: UpdateVehicleRequestParameter,
        @Header("token") authToken: String
    ): Response<VehicleDTO>

    /**
     * Looks the plate up in the vehicle register; 404 when it is unknown.
     */
    @Retry
    @GET("vehicles/licenseplates/{licensePlate}")
    suspend fun validateLicensePlate(@Path("licensePlate") licensePlate: String): Response<VehicleLicensePlateValidationDTO>

    /**
     * The only call here that takes a Site header; the vehicle to check goes in the body.
     */
    @Retry
    @POST("vehicles/validate")
    suspend fun validateVehicle(
        @Body parameter: ValidateVehicleRequestParameter,
        @Header("Site") site: SiteDTO
    ): Response<VehicleValidationDTO>
}
