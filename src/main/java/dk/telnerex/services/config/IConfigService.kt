/*
 * Abstraction for fetching the configuration as an ApiResult.
 */
package dk.telnerex.services.config

import dk.telnerex.services.config.response.ConfigurationResponseDTO
import dk.telnerex.services.helpers.ApiResult

interface IConfigService {
    suspend fun getConfiguration(): ApiResult<ConfigurationResponseDTO>
}
