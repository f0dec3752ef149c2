/*
 * Holds the account's Brobizz list in a StateFlow. At start, and on each change of authentication
 * type, the list is emptied and reloaded from the service with the token read from Settings at
 * call time. Register and remove call the service and then patch the list in place instead of
 * reloading. Without a token, refresh succeeds and leaves the list empty, while register and
 * remove fail with noAccount.
 */
package dk.telnerex.managers.user.brobizz

import dk.telnerex.extensions.mapOnSuccess
import dk.telnerex.extensions.onSuccess
import dk.telnerex.extensions.toManagerResult
import dk.telnerex.managers.ManagerResult
import dk.telnerex.managers.user.IUserManager
import dk.telnerex.model.settings.ISettings
import dk.telnerex.model.settings.SettingsProperty
import dk.telnerex.services.account.brobizz.IAccountBrobizzService
import dk.telnerex.services.account.brobizz.response.BrobizzDTO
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

@Singleton
class UserBrobizzManager @Inject constructor(
    private val service: IAccountBrobizzService,
    private val settings: ISettings,
    userManager: IUserManager,
) : IUserBrobizzManager {
    private val _state = MutableStateFlow(listOf<BrobizzDTO>())
    override val state: StateFlow<List<BrobizzDTO>> = _state

    private val authToken get() = settings.latestValueFor(SettingsProperty.AuthToken)

    private val noAccount = ManagerResult.Error.ErrorString(null)

    init {
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            userManager.userState.map { it.authenticationType }.distinctUntilChanged().collect {
                // Emptied before the reload, so a previous account's tags are not shown while
                // loading or after a failed request.
                _state.value = listOf()
                refresh()
            }
        }
    }

    override suspend fun refresh(): ManagerResult<Unit> {
        // A guest has nothing to load, so this is a success with no request.
        val token = authToken ?: return ManagerResult.Success(Unit)
        return service.getBrobizz(token).mapOnSuccess { _state.value = it.brobizzes }.toManagerResult()
    }

    override suspend fun registerBrobizz(number: String): ManagerResult<BrobizzDTO> {
        val token = authToken ?: return noAccount
        // Appended only on success. Removal drops the first element equal to the given brobizz.
        return service.registerBrobizz(number, token).toManagerResult().onSuccess { brobizz -> _state.update { it + brobizz } }
    }

    override suspend fun removeBrobizz(brobizz: BrobizzDTO): ManagerResult<Unit> {
        val token = authToken ?: return noAccount
        return service.removeBrobizz(brobizz.id, token).toManagerResult().onSuccess { _state.update { it - brobizz } }
    }
}
