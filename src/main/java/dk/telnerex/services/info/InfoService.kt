/*
 * Fetches information alerts through InfoApi on the IO dispatcher. The Retrofit Response is
 * converted with response() inside BaseService's withContextHandlingErrors.
 */
package dk.telnerex.services.info

import dk.telnerex.services.BaseService
import dk.telnerex.services.helpers.ApiResult
import dk.telnerex.services.helpers.response
import dk.telnerex.services.info.response.InfoAlertsResponseDTO
import kotlinx.coroutines.Dispatchers

class InfoService(
    private val api: InfoApi,
) : BaseService(), IInfoService {

    override suspend fun getInformationAlerts(): ApiResult<InfoAlertsResponseDTO> =
        withContextHandlingErrors(Dispatchers.IO) {
            api.getInformationAlerts().response()
        }
}
