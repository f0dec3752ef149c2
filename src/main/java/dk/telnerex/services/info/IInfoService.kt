/*
 * Service contract that returns information alerts wrapped in an ApiResult.
 */
package dk.telnerex.services.info

import dk.telnerex.services.helpers.ApiResult
import dk.telnerex.services.info.response.InfoAlertsResponseDTO

interface IInfoService {
    suspend fun getInformationAlerts(): ApiResult<InfoAlertsResponseDTO>
}
