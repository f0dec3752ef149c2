/*
 * Defines the commuter operations that the rest of the app calls. These are listing agreements,
 * reading the booking history of one agreement, and logging in, each suspending and returning an
 * ApiResult.
 */
package dk.telnerex.services.commute

import dk.telnerex.services.commute.response.CommuterAgreementResponseDTO
import dk.telnerex.services.commute.response.CommuterBookingResponseDTO
import dk.telnerex.services.commute.response.CommuterLoginResponseDTO
import dk.telnerex.services.helpers.ApiResult

interface ICommuterService {
    suspend fun getCommuterAgreements(commuterId: String): ApiResult<List<CommuterAgreementResponseDTO>>
    suspend fun getCommuterHistory(commuterId: String, commuterAgreementId: String, textId: String): ApiResult<List<CommuterBookingResponseDTO>>
    suspend fun loginCommuter(email: String, password: String): ApiResult<CommuterLoginResponseDTO>
}
