/*
 * Keeps saved vehicles in one StateFlow, taken from the repository for a guest or from the vehicle
 * service for an account. Each call decides which by whether Settings holds a token. On each
 * change of authentication type, the state is cleared, the repository is emptied if someone is
 * logged in, and the list is reloaded. Edits go to the service first when logged in; change then
 * applies the same edit to the state, and for a guest also to the repository. License plate checks
 * go to the service whether or not anyone is logged in.
 */
package dk.telnerex.managers.user.vehicles

import dk.telnerex.extensions.mapOnSuccess
import dk.telnerex.extensions.onSuccess
import dk.telnerex.extensions.toManagerResult
import dk.telnerex.localstorage.user.UserVehiclesRepository
import dk.telnerex.managers.ManagerResult
import dk.telnerex.managers.user.AuthenticationType
import dk.telnerex.managers.user.IUserManager
import dk.telnerex.managers.user.merge.AssetsMergeSource
import dk.telnerex.managers.user.merge.AssetsMergeType
import dk.telnerex.model.account.LicensePlateValidation
import dk.telnerex.model.account.UserVehicle
import dk.telnerex.model.settings.ISettings
import dk.telnerex.model.settings.SettingsProperty
import dk.telnerex.services.account.vehicle.IAccountVehicleService
import dk.telnerex.services.helpers.ApiResult
import dk.telnerex.services.helpers.NetworkStatus
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * A guest's vehicles are kept on the device and offered for merging at login; once logged in
 * the device's vehicles are cleared and the account's are shown.
 */
@Singleton
class UserVehiclesManager @Inject constructor(
    private val service: IAccountVehicleService,
    private val repository: UserVehiclesRepository,
    private val settings: ISettings,
    userManager: IUserManager,
) : IUserVehiclesManager, AssetsMergeSource {
    private val _state = MutableStateFlow(UserVehiclesState())
    override val state: StateFlow<UserVehiclesState> = _state

    private val authToken get() = settings.latestValueFor(SettingsProperty.AuthToken)

    init {
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            userManager.userState.map { it.authenticationType }.distinctUntilChanged().collect {
                _state.value = UserVehiclesState()
                // Once any account is active, the device copy is emptied, so assets no longer
                // offers those vehicles for merging.
                if (it != AuthenticationType.None) repository.saveAll(emptyList())
                refresh()
            }
        }
    }

    /**
     * Read at login through the merge source set; an empty list means this source is skipped.
     */
    override suspend fun assets() = AssetsMergeType.VehiclesAssets(repository.getVehicles())

    /**
     * Applies the change to the device's vehicles (a guest) or to the account's list in the state.
     */
    private suspend fun change(local: Boolean, change: (List<UserVehicle>) -> List<UserVehicle>) {
        // An account's list is changed in memory only; the service already holds the change.
        if (!local) return _state.update { UserVehiclesState(change(it.vehicles)) }
        val vehicles = change(repository.getVehicles())
        repository.saveAll(vehicles)
        _state.value = UserVehiclesState(vehicles)
    }

    override suspend fun refresh(): ManagerResult<Unit> {
        val token = authToken
        if (token == null) {
            // A guest's list comes from the device with no network call.
            _state.value = UserVehiclesState(repository.getVehicles())
            return ManagerResult.Success(Unit)
        }
        return service.getVehicles(token).mapOnSuccess { response ->
            _state.value = UserVehiclesState(response.vehicles.map(::UserVehicle))
        }.toManagerResult()
    }

    override suspend fun registerVehicle(
        name: String,
        licensePlate: String,
        licensePlateValidation: LicensePlateValidation.Valid?,
    ): ManagerResult<UserVehicle> {
        val token = authToken
        val result = if (token == null) {
            // A guest vehicle gets a random UUID as its id, which later updates and deletes match
            // on. Without a validation, manufacturer and model are empty and both sizes are null.
            ManagerResult.Success(
                UserVehicle(
                    id = UUID.randomUUID().toString(),
                    name = name,
                    licensePlate = licensePlate,
                    manufacturer = licensePlateValidation?.manufacturer.orEmpty(),
                    model = licensePlateValidation?.model.orEmpty(),
                    heightInMeters = licensePlateValidation?.heightInMeters,
                    lengthInMeters = licensePlateValidation?.lengthInMeters,
                )
            )
        } else {
            // For an account, only the name and plate are sent; the validation's manufacturer,
            // model and sizes are not passed.
            service.registerVehicle(name, licensePlate, token).mapOnSuccess(::UserVehicle).toManagerResult()
        }
        return result.onSuccess { vehicle -> change(token == null) { it + vehicle } }
    }

    /**
     * Example: the service answers NotFound for an unknown plate, and this becomes
     * Success(NotFound), so callers treat it as an answer and not a failure.
     */
    override suspend fun validateLicensePlate(licensePlate: String): ManagerResult<LicensePlateValidation> =
        when (val result = service.validateLicensePlate(licensePlate)) {
            is ApiResult.Success -> ManagerResult.Success(LicensePlateValidation.Valid(result.data))
            is ApiResult.Error -> if (result.networkStatus == NetworkStatus.NotFound) {
                ManagerResult.Success(LicensePlateValidation.NotFound)
            } else {
                // Any other error is passed on unchanged.
                result.toManagerResult()
            }
        }

    override suspend fun updateVehicle(vehicle: UserVehicle): ManagerResult<UserVehicle> {
        val token = authToken
        val result = if (token == null) ManagerResult.Success(vehicle) else
            service.updateVehicle(vehicle, token).mapOnSuccess(::UserVehicle).toManagerResult()
        // The updated vehicle replaces every entry with the same id.
        return result.onSuccess { updated -> change(token == null) { list -> list.map { if (it.id == updated.id) updated else it } } }
    }

    override suspend fun deleteVehicle(vehicle: UserVehicle): ManagerResult<Unit> {
        val token = authToken
        val result = if (token == null) ManagerResult.Success(Unit) else service.deleteVehicle(vehicle.id, token).toManagerResult()
        // Removes every entry with the same id, locally for a guest or from the state for an
        // account.
        return result.onSuccess { change(token == null) { list -> list.filterNot { it.id == vehicle.id } } }
    }
}
