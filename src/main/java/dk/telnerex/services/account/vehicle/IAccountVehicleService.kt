/*
 * Declares the vehicle operations that AccountVehicleService implements. Listing, registering,
 * updating and deleting a user's vehicles each take an auth token. Validating a license plate
 * alone, or a plate with a car id at a site, takes no token. Every operation is a suspend
 * function, and each one returns its response type wrapped in an ApiResult.
 */
package dk.telnerex.services.account.vehicle

import dk.telnerex.model.account.UserVehicle
import dk.telnerex.model.config.Site
import dk.telnerex.services.account.vehicle.response.VehicleDTO
import dk.telnerex.services.account.vehicle.response.VehicleLicensePlateValidationDTO
import dk.telnerex.services.account.vehicle.response.VehicleValidationDTO
import dk.telnerex.services.account.vehicle.response.VehiclesResponseDTO
import dk.telnerex.services.helpers.ApiResult

interface IAccountVehicleService {
    /**
     * Deletion returns ApiResult<Unit>, so it carries no data back beyond the outcome.
     */
    suspend fun deleteVehicle(vehicleId: String, authToken: String): ApiResult<Unit>
    suspend fun getVehicles(authToken: String): ApiResult<VehiclesResponseDTO>
    suspend fun registerVehicle(
        name: String,
        licensePlate: String,
        authToken: String
    ): ApiResult<VehicleDTO>

    suspend fun updateVehicle(
        updatedVehicle: UserVehicle,
        authToken: String
    ): ApiResult<VehicleDTO>

    suspend fun validateLicensePlate(licensePlate: String): ApiResult<VehicleLicensePlateValidationDTO>
    suspend fun validateVehicle(
        licensePlate: String,
        carId: String,
        site: Site
    ): ApiResult<VehicleValidationDTO>
}
