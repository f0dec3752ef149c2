/*
 * Implements ICommuterService by forwarding each call to CommuteApi. Each request runs inside
 * BaseService's withContextHandlingErrors on the IO dispatcher, and the response() helper turns
 * the Retrofit Response into an ApiResult. No method passes a Site argument, so the header always
 * comes from the CommuteApi default.
 */
package dk.telnerex.services.commute

import dk.telnerex.services.BaseService
import dk.telnerex.services.commute.request.CommuteLoginRequestParameters
import dk.telnerex.services.commute.response.CommuterAgreementResponseDTO
import dk.telnerex.services.commute.response.CommuterBookingResponseDTO
import dk.telnerex.services.commute.response.CommuterLoginResponseDTO
import dk.telnerex.services.helpers.ApiResult
import dk.telnerex.services.helpers.response
import kotlinx.coroutines.Dispatchers

class CommuterService(private val api: CommuteApi): BaseService(), ICommuterService {

    override suspend fun getCommuterAgreements(
        commuterId: String
    ): ApiResult<List<CommuterAgreementResponseDTO>> {
        // Network work is moved onto Dispatchers.IO, so callers may call this from the main
        // thread.
        return withContextHandlingErrors(Dispatchers.IO) {
            api.getCommuteAgreements(
                commuterId = commuterId
            ).response()
        }
    }

    override suspend fun getCommuterHistory(
        commuterId: String,
        commuterAgreementId: String,
        textId: String
    ): ApiResult<List<CommuterBookingResponseDTO>> {
        return withContextHandlingErrors(Dispatchers.IO) {
            // The interface's commuterAgreementId is passed on as the API's commuteAgreementId
            // path value.
            api.getCommuteHistory(
                commuterId = commuterId,
                commuteAgreementId = commuterAgreementId,
                textId = textId
            ).response()
        }
    }

    override suspend fun loginCommuter(
        email: String,
        password: String
    ): ApiResult<CommuterLoginResponseDTO> {
        return withContextHandlingErrors(Dispatchers.IO) {
            // Email and password are packed into the body object that loginCommute posts.
            val parameter = CommuteLoginRequestParameters(
                email = email,
                password = password
            )

            api.loginCommute(requestParameters = parameter).response()
        }
    }
}
