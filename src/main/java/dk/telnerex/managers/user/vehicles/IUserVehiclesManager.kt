package dk.telnerex.managers.user.vehicles

import dk.telnerex.managers.ManagerResult
import dk.telnerex.model.account.LicensePlateValidation
import dk.telnerex.model.account.UserVehicle
import kotlinx.coroutines.flow.StateFlow

/**
 * The saved vehicles: on the account when logged in, else on the device.
 */
interface IUserVehiclesManager {
    val state: StateFlow<UserVehiclesState>

    suspend fun refresh(): ManagerResult<Unit>

    /**
     * A guest's vehicle takes manufacturer, model and size from the validation, when given.
     */
    suspend fun registerVehicle(
        name: String,
        licensePlate: String,
        licensePlateValidation: LicensePlateValidation.Valid?,
    ): ManagerResult<UserVehicle>

    /**
     * A plate unknown to the vehicle register gives NotFound.
     */
    suspend fun validateLicensePlate(licensePlate: String): ManagerResult<LicensePlateValidation>

    suspend fun updateVehicle(vehicle: UserVehicle): ManagerResult<UserVehicle>

    suspend fun deleteVehicle(vehicle: UserVehicle): ManagerResult<Unit>
}
