package dk.telnerex.managers.user.brobizz

import dk.telnerex.managers.ManagerResult
import dk.telnerex.services.account.brobizz.response.BrobizzDTO
import kotlinx.coroutines.flow.StateFlow

/**
 * The Brobizz tags of the logged-in account; a guest has none.
 */
interface IUserBrobizzManager {
    val state: StateFlow<List<BrobizzDTO>>

    suspend fun refresh(): ManagerResult<Unit>

    suspend fun registerBrobizz(number: String): ManagerResult<BrobizzDTO>

    suspend fun removeBrobizz(brobizz: BrobizzDTO): ManagerResult<Unit>
}
