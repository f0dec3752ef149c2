/*
 * Turns domain Site values and plain strings into calls on AccountMultiRideApi. Each call runs on
 * the IO dispatcher inside withContextHandlingErrors, and the raw Retrofit Response is converted
 * into an ApiResult by the response helper.
 */
package dk.telnerex.services.account.multiRide

import dk.telnerex.model.config.Site
import dk.telnerex.services.BaseService
import dk.telnerex.services.account.multiRide.request.AddExistingMultiRideAgreementRequestParameters
import dk.telnerex.services.account.multiRide.response.AccountMultiRidesResponseDTO
import dk.telnerex.services.config.response.SiteDTO
import dk.telnerex.services.helpers.ApiResult
import dk.telnerex.services.helpers.response
import kotlinx.coroutines.Dispatchers

class AccountMultiRideService(
    private val api: AccountMultiRideApi,
) : BaseService(), IAccountMultiRideService {

    override suspend fun getMultiRides(site: Site, authToken: String): ApiResult<AccountMultiRidesResponseDTO> {
        return withContextHandlingErrors(Dispatchers.IO) {
            // The API expects a SiteDTO header value, so the model Site is wrapped on each call.
            val dto = SiteDTO(site)
            response(api.getMultiRides(dto, authToken))
        }
    }

    override suspend fun linkExistingMultiRide(multiRideAgreementId: String, email: String, site: Site, authToken: String): ApiResult<Unit> {
        return withContextHandlingErrors(Dispatchers.IO) {
            // The agreement id and email go in the request body, while the site and token are sent
            // as headers.
            val requestParameters = AddExistingMultiRideAgreementRequestParameters(multiRideAgreementId, email)
            val dto = SiteDTO(site)
            response(api.addExistingMultiRide(requestParameters, dto, authToken))
        }
    }
}
