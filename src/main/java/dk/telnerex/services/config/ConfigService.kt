/*
 * Fetches the configuration on Dispatchers.IO inside withContextHandlingErrors. response() then
 * turns a 2xx answer into Success and any other code into Error, with 401 and 404 getting their
 * own status.
 */
package dk.telnerex.services.config

import dk.telnerex.services.BaseService
import dk.telnerex.services.config.response.ConfigurationResponseDTO
import dk.telnerex.services.helpers.ApiResult
import dk.telnerex.services.helpers.response
import kotlinx.coroutines.Dispatchers

class ConfigService(private val api: ConfigApi) : BaseService(), IConfigService {
    override suspend fun getConfiguration(): ApiResult<ConfigurationResponseDTO> =
        withContextHandlingErrors(Dispatchers.IO) { api.getConfiguration().response() }
}
