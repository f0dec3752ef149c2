package dk.telnerex.services.forceUpdate

import dk.telnerex.services.forceUpdate.dto.ForceUpdateDTO
import dk.telnerex.services.helpers.ApiResult

/**
 * The minimum version comes back as a String and must be parsed before comparing.
 */
interface IForceUpdateService {

    /**
     * Get the minimum app version required by the backend
     */
    suspend fun getForceUpdateVersion(): ApiResult<ForceUpdateDTO>
}
