package dk.telnerex.managers.agreement.commuter

import dk.telnerex.managers.ManagerResult
import dk.telnerex.model.agreement.commute.CommuterAgreement
import dk.telnerex.model.agreement.commute.CommuterBooking
import kotlinx.coroutines.flow.StateFlow

/**
 * The commuter agreements of the commuter logins stored on the device.
 */
interface ICommuterManager {
    val state: StateFlow<State>

    suspend fun loadAgreements(): ManagerResult<Unit>

    suspend fun getAgreementHistory(commuterId: String, commuterAgreementId: String): ManagerResult<List<CommuterBooking>>

    /**
     * Logs in with a commuter login and stores it on the device, adding its agreements.
     */
    suspend fun addAgreements(email: String, password: String): ManagerResult<Unit>

    data class State(val agreements: List<CommuterAgreement> = emptyList())
}
