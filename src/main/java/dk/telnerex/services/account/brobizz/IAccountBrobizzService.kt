/*
 * Defines the contract for reading, registering and removing Brobizz entries. Each call needs an
 * auth token and returns an ApiResult.
 */
package dk.telnerex.services.account.brobizz

import dk.telnerex.services.account.brobizz.response.BrobizzDTO
import dk.telnerex.services.account.brobizz.response.BrobizzResponseDTO
import dk.telnerex.services.helpers.ApiResult

interface IAccountBrobizzService {
    suspend fun getBrobizz(authToken: String): ApiResult<BrobizzResponseDTO>
    suspend fun registerBrobizz(brobizzNumber: String, authToken: String): ApiResult<BrobizzDTO>
    /**
     * Removal uses the entry's id, not the Brobizz number that registration takes.
     */
    suspend fun removeBrobizz(brobizzId: String, authToken: String): ApiResult<Unit>
}
