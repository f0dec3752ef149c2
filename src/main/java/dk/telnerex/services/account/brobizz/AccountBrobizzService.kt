/*
 * Implements IAccountBrobizzService by forwarding each call to AccountBrobizzApi together with the
 * caller's auth token. Every call runs on Dispatchers.IO inside BaseService's
 * withContextHandlingErrors, and the response helper turns the API reply into an ApiResult.
 */
package dk.telnerex.services.account.brobizz

import dk.telnerex.services.BaseService
import dk.telnerex.services.account.brobizz.request.RegisterBrobizzRequestParameter
import dk.telnerex.services.account.brobizz.response.BrobizzDTO
import dk.telnerex.services.account.brobizz.response.BrobizzResponseDTO
import dk.telnerex.services.helpers.ApiResult
import dk.telnerex.services.helpers.response
import kotlinx.coroutines.Dispatchers

/**
 * The api instance is injected through the constructor, so tests can pass in a fake.
 */
class AccountBrobizzService(private val api: AccountBrobizzApi) : BaseService(), IAccountBrobizzService {
    override suspend fun getBrobizz(authToken: String): ApiResult<BrobizzResponseDTO> =
        withContextHandlingErrors(Dispatchers.IO) {
            response(api.getBrobizz(authToken = authToken))
        }

    override suspend fun registerBrobizz(brobizzNumber: String, authToken: String): ApiResult<BrobizzDTO> =
        withContextHandlingErrors(Dispatchers.IO) {
            // The raw number is wrapped in RegisterBrobizzRequestParameter before it reaches
            // addBrobizz.
            response(api.addBrobizz(parameter = RegisterBrobizzRequestParameter(brobizzNumber), authToken = authToken))
        }

    override suspend fun removeBrobizz(brobizzId: String, authToken: String): ApiResult<Unit> =
        withContextHandlingErrors(Dispatchers.IO) {
            // The result type is ApiResult<Unit>, so a successful removal has no payload.
            response(api.deleteBrobizz(brobizzId = brobizzId, authToken = authToken))
        }

}
