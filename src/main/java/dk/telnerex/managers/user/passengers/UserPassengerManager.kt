/*
 * Keeps saved passengers in one StateFlow, taken from the repository for a guest or from the
 * passenger service for an account. Each call decides which by whether Settings holds a token at
 * that moment. On each change of authentication type, the state is cleared, the repository is
 * emptied if someone is logged in, and the list is reloaded. Edits go to the service first when
 * logged in; change then applies the same edit to the state, and for a guest also to the
 * repository, without a reload.
 */
package dk.telnerex.managers.user.passengers

import dk.telnerex.extensions.mapOnSuccess
import dk.telnerex.extensions.onSuccess
import dk.telnerex.extensions.toManagerResult
import dk.telnerex.localstorage.user.UserPassengersRepository
import dk.telnerex.managers.ManagerResult
import dk.telnerex.managers.user.AuthenticationType
import dk.telnerex.managers.user.IUserManager
import dk.telnerex.managers.user.merge.AssetsMergeSource
import dk.telnerex.managers.user.merge.AssetsMergeType
import dk.telnerex.model.account.Gender
import dk.telnerex.model.account.UserPassenger
import dk.telnerex.model.settings.ISettings
import dk.telnerex.model.settings.SettingsProperty
import dk.telnerex.services.account.passenger.IAccountPassengerService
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
import org.threeten.bp.LocalDate

/**
 * A guest's passengers are kept on the device and offered for merging at login; once logged in
 * the device's passengers are cleared and the account's are shown.
 */
@Singleton
class UserPassengerManager @Inject constructor(
    private val service: IAccountPassengerService,
    private val repository: UserPassengersRepository,
    private val settings: ISettings,
    userManager: IUserManager,
) : IUserPassengerManager, AssetsMergeSource {
    private val _state = MutableStateFlow(UserPassengersState())
    override val state: StateFlow<UserPassengersState> = _state

    private val authToken get() = settings.latestValueFor(SettingsProperty.AuthToken)

    init {
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            userManager.userState.map { it.authenticationType }.distinctUntilChanged().collect {
                _state.value = UserPassengersState()
                // Once any account is active, the device copy is emptied, so assets no longer
                // offers those passengers for merging.
                if (it != AuthenticationType.None) repository.saveAll(emptyList())
                refresh()
            }
        }
    }

    /**
     * Read at login through the merge source set; an empty list means this source is skipped.
     */
    override suspend fun assets() = AssetsMergeType.PassengersAssets(repository.getPassengers())

    /**
     * Applies the change to the device's passengers (a guest) or to the account's list in the state.
     */
    private suspend fun change(local: Boolean, change: (List<UserPassenger>) -> List<UserPassenger>) {
        // An account's list is changed in memory only; the service already holds the change.
        if (!local) return _state.update { UserPassengersState(change(it.passengers)) }
        // Starts from the repository rather than the state, so a state cleared in between does not
        // lose stored passengers.
        val passengers = change(repository.getPassengers())
        repository.saveAll(passengers)
        _state.value = UserPassengersState(passengers)
    }

    override suspend fun refresh(): ManagerResult<Unit> {
        val token = authToken
        if (token == null) {
            // A guest's list comes from the device with no network call.
            _state.value = UserPassengersState(repository.getPassengers())
            return ManagerResult.Success(Unit)
        }
        return service.getPassengers(token).mapOnSuccess { list ->
            _state.value = UserPassengersState(list.map(::UserPassenger))
        }.toManagerResult()
    }

    override suspend fun registerPassenger(
        firstName: String,
        lastName: String,
        gender: Gender,
        birthDate: LocalDate,
        countryCode: String,
    ): ManagerResult<UserPassenger> {
        val token = authToken
        val result = if (token == null) {
            ManagerResult.Success(UserPassenger(firstName = firstName, lastName = lastName, gender = gender, birthdate = birthDate, nationality = countryCode))
        } else {
            service.registerPassenger(firstName, lastName, gender, birthDate, countryCode, token).mapOnSuccess(::UserPassenger).toManagerResult()
        }
        // The same token check picks where the change lands, so a guest's passenger is saved
        // locally and an account's is added to the state.
        return result.onSuccess { passenger -> change(token == null) { it + passenger } }
    }

    override suspend fun updatePassenger(passenger: UserPassenger): ManagerResult<UserPassenger> {
        val token = authToken
        val result = if (token == null) ManagerResult.Success(passenger) else
            service.updatePassenger(passenger, token).mapOnSuccess { UserPassenger(it).copy(localId = passenger.localId) }.toManagerResult()
        return result.onSuccess { updated -> change(token == null) { list -> list.map { if (it.localId == updated.localId) updated else it } } }
    }

    override suspend fun deletePassenger(passenger: UserPassenger): ManagerResult<Unit> {
        val token = authToken
        val result = if (token == null) ManagerResult.Success(Unit) else
            service.deletePassenger(passenger.remoteId.orEmpty(), token).toManagerResult()
        // Removes every entry with the same localId.
        return result.onSuccess { change(token == null) { list -> list.filterNot { it.localId == passenger.localId } } }
    }
}
