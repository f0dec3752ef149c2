/*
 * Holds the agreements of every commuter login stored on the device in one StateFlow. Construction
 * starts a load of each stored id's agreements. addAgreements logs in, stores the returned id and
 * adds that login's agreements. Both paths go through setAgreements, which builds agreements
 * against the Bornholm configuration's transports and replaces only that commuter's entries. A
 * history lookup reads the state to find the agreement's text.
 */
package dk.telnerex.managers.agreement.commuter

import dk.telnerex.extensions.mapOnSuccess
import dk.telnerex.extensions.toManagerResult
import dk.telnerex.localstorage.agreements.commuter.ICommuterRepository
import dk.telnerex.managers.ManagerResult
import dk.telnerex.managers.agreement.commuter.ICommuterManager.State
import dk.telnerex.managers.configuration.IConfigurationManager
import dk.telnerex.model.agreement.commute.CommuterAgreement
import dk.telnerex.model.agreement.commute.CommuterBooking
import dk.telnerex.model.config.Site
import dk.telnerex.services.commute.ICommuterService
import dk.telnerex.services.commute.response.CommuterAgreementResponseDTO
import dk.telnerex.services.helpers.ApiResult
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@Singleton
class CommuterManager @Inject constructor(
    private val commuterService: ICommuterService,
    private val commuterRepository: ICommuterRepository,
    private val configurationManager: IConfigurationManager,
) : ICommuterManager {
    private val _state = MutableStateFlow(State())
    override val state: StateFlow<State> = _state.asStateFlow()

    init {
        // The load is started without suspending construction; a caller that needs its result
        // calls loadAgreements itself.
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch { loadAgreements() }
    }

    /**
     * Reloads the agreements of every stored login; a login that fails keeps its agreements.
     */
    override suspend fun loadAgreements(): ManagerResult<Unit> {
        // Only the first error is kept. E.g. with ids A, B and C, where B and C fail, the result
        // is B's message, while A's agreements are still updated.
        var error: ManagerResult.Error? = null
        commuterRepository.getCommuterIds().forEach { commuterId ->
            when (val result = commuterService.getCommuterAgreements(commuterId)) {
                is ApiResult.Success -> setAgreements(commuterId, result.data)
                is ApiResult.Error -> error = error ?: ManagerResult.Error.ErrorString(result.errorMessage)
            }
        }
        return error ?: ManagerResult.Success(Unit)
    }

    override suspend fun getAgreementHistory(commuterId: String, commuterAgreementId: String): ManagerResult<List<CommuterBooking>> {
        // If the agreement is not in state yet, e.g. before loading finished, an empty text id is
        // sent.
        val textId = state.value.agreements.firstOrNull { it.commuterId == commuterId && it.commuterAgreementId == commuterAgreementId }?.text.orEmpty()
        return commuterService.getCommuterHistory(commuterId, commuterAgreementId, textId)
            .mapOnSuccess { bookings -> bookings.map(::CommuterBooking) }.toManagerResult()
    }

    override suspend fun addAgreements(email: String, password: String): ManagerResult<Unit> =
        commuterService.loginCommuter(email, password).mapOnSuccess {
            // The id is stored before the state update, so a later loadAgreements also refreshes
            // this login.
            commuterRepository.addCommuterId(it.commuterId)
            setAgreements(it.commuterId, it.agreements)
        }.toManagerResult()

    private suspend fun setAgreements(commuterId: String, dtos: List<CommuterAgreementResponseDTO>) {
        val transports = configurationManager.getActiveConfiguration(forceBornholm)?.transports.orEmpty()
        val agreements = dtos.map { CommuterAgreement(it, commuterId, transports) }
        // Replacing entries by commuterId keeps other logins' agreements and stops a reload from
        // duplicating them; the new ones go to the end.
        _state.update { state -> State(state.agreements.filterNot { it.commuterId == commuterId } + agreements) }
    }

    companion object {
        /**
         * Commuter agreements are Bornholm's, whichever site the app shows.
         */
        val forceBornholm: Site = Site.Bornholm
    }
}
