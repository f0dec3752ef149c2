/*
 * Implements IForceUpdateService by calling ForceUpdateApi with its default site and source, then
 * turning the Retrofit Response into an ApiResult with response().
 */
package dk.telnerex.services.forceUpdate

import dk.telnerex.services.BaseService
import dk.telnerex.services.forceUpdate.dto.ForceUpdateDTO
import dk.telnerex.services.helpers.ApiResult
import dk.telnerex.services.helpers.response
import kotlinx.coroutines.Dispatchers

internal class ForceUpdateService(
    private val api: ForceUpdateApi,
) : IForceUpdateService, BaseService() {

    override suspend fun getForceUpdateVersion(): ApiResult<ForceUpdateDTO> {
        // The call runs on Dispatchers.IO inside BaseService's error-handling wrapper.
        return withContextHandlingErrors(Dispatchers.IO) {
            api.getRequiredAppVersion().response()
        }
    }
}
