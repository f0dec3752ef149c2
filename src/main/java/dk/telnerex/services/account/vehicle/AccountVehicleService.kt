/*
 * Carries out the account's vehicle operations by passing each call to the injected
 * AccountVehiclesApi. Each method builds any request parameter object it needs from its arguments,
 * calls the matching api method and converts the reply with response(). The whole block runs
 * inside BaseService's withContextHandlingErrors on Dispatchers.IO, and the method returns what
 * that yields as an ApiResult. Apart from the api reference the class holds no state, so its calls
 * are independent and need no order.
 */
package dk.telnerex.services.account.vehicle

import dk.telnerex.model.account.UserVehicle
import dk.telnerex.model.config.Site
import dk.telnerex.services.BaseService
import dk.telnerex.services.account.vehicle.request.RegisterVehicleRequestParameter
import dk.telnerex.services.account.vehicle.request.UpdateVehicleRequestParameter
import dk.telnerex.services.account.vehicle.request.ValidateVehicleRequestParameter
import dk.telnerex.services.account.vehicle.response.VehicleDTO
import dk.telnerex.services.account.vehicle.response.VehicleLicensePlateValidationDTO
import dk.telnerex.services.account.vehicle.response.VehicleValidationDTO
import dk.telnerex.services.account.vehicle.response.VehiclesResponseDTO
import dk.telnerex.services.config.response.SiteDTO
import dk.telnerex.services.helpers.ApiResult
import dk.telnerex.services.helpers.response

import kotlinx.coroutines.Dispatchers

class AccountVehicleService(
    private val api: AccountVehiclesApi
) : BaseService(), IAccountVehicleService {

    /**
     * The auth token is passed in on every call and never stored, so each request carries whatever
     * token the caller supplies.
     */
    override suspend fun deleteVehicle(
        vehicleId: String,
        authToken: String
    ): ApiResult<Unit> = withContextHandlingErrors(Dispatchers.IO) {
        api.deleteVehicle(vehicleId = vehicleId, authToken = authToken).response()
    }

    override suspend fun getVehicles(
        authToken: String
    ): ApiResult<VehiclesResponseDTO> = withContextHandlingErrors(Dispatchers.IO) {
        api.getVehicles(authToken = authToken).response()
    }

    override suspend fun registerVehicle(
        name: String,
        licensePlate: String,
        authToken: String
    ): ApiResult<VehicleDTO> = withContextHandlingErrors(Dispatchers.IO) {
        // The name and plate are wrapped in a request object rather than sent as separate
        // arguments.
        val registerVehicleParameter = RegisterVehicleRequestParameter(
            name = name,
            licensePlate = licensePlate,
        )
        api.registerVehicle(
            parameter = registerVehicleParameter,
            authToken = authToken
        ).response()
    }

    override suspend fun updateVehicle(
        updatedVehicle: UserVehicle,
        authToken: String
    ): ApiResult<VehicleDTO> = withContextHandlingErrors(Dispatchers.IO) {
        // Only the id, name and license plate of the UserVehicle are copied into the update
        // request.
        val vehicleParameter = UpdateVehicleRequestParameter(
            vehicleId = updatedVehicle.id,
            name = updatedVehicle.name,
            licensePlate = updatedVehicle.licensePlate
        )
        api.updateVehicle(
            parameter = vehicleParameter,
            authToken = authToken
        ).response()
    }

    /**
     * This call and validateVehicle send no auth token to the api, unlike the other operations
     * here.
     */
    override suspend fun validateLicensePlate(
        licensePlate: String
    ): ApiResult<VehicleLicensePlateValidationDTO> =
        withContextHandlingErrors(Dispatchers.IO) {
            api.validateLicensePlate(licensePlate = licensePlate).response()
        }

    override suspend fun validateVehicle(
        licensePlate: String,
        carId: String,
        site: Site
    ): ApiResult<VehicleValidationDTO> = withContextHandlingErrors(Dispatchers.IO) {
        // The arguments are passed by position, so their order must follow the declared parameter
        // order of ValidateVehicleRequestParameter.
        val vehicleParameter = ValidateVehicleRequestParameter(
            licensePlate,
            carId
        )
        // The Site model is converted to a SiteDTO and sent next to the plate and car id
        // parameter.
        api.validateVehicle(
            vehicleParameter,
            SiteDTO(site)
        ).response()
    }
}
