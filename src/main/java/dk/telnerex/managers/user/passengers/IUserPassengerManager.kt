/*
 * Exposes the passenger list as a StateFlow, with refresh and three edits that each report their
 * outcome as a ManagerResult.
 */
package dk.telnerex.managers.user.passengers

import dk.telnerex.managers.ManagerResult
import dk.telnerex.model.account.Gender
import dk.telnerex.model.account.UserPassenger
import kotlinx.coroutines.flow.StateFlow
import org.threeten.bp.LocalDate

/**
 * The saved passengers: on the account when logged in, else on the device.
 */
interface IUserPassengerManager {
    val state: StateFlow<UserPassengersState>

    suspend fun refresh(): ManagerResult<Unit>

    suspend fun registerPassenger(
        firstName: String,
        lastName: String,
        gender: Gender,
        birthDate: LocalDate,
        countryCode: String,
    ): ManagerResult<UserPassenger>

    suspend fun updatePassenger(passenger: UserPassenger): ManagerResult<UserPassenger>

    suspend fun deletePassenger(passenger: UserPassenger): ManagerResult<Unit>
}
