/*
 * Declares the four passenger account operations as suspend functions. Each takes an auth token
 * and returns an ApiResult, holding Unit for delete and AccountPassengerDTO data for the other
 * three.
 */
package dk.telnerex.services.account.passenger

import dk.telnerex.model.account.Gender
import dk.telnerex.model.account.UserPassenger
import dk.telnerex.services.account.passenger.response.AccountPassengerDTO
import dk.telnerex.services.helpers.ApiResult
import org.threeten.bp.LocalDate

interface IAccountPassengerService {
    suspend fun deletePassenger(
        passengerId: String,
        authToken: String,
    ): ApiResult<Unit>

    suspend fun getPassengers(
        authToken: String
    ): ApiResult<List<AccountPassengerDTO>>

    suspend fun registerPassenger(
        firstName: String,
        lastName: String,
        gender: Gender,
        birthDate: LocalDate,
        nationality: String,
        authToken: String
    ): ApiResult<AccountPassengerDTO>

    /**
     * Takes the whole UserPassenger because the implementation needs its remoteId to address the
     * stored record.
     */
    suspend fun updatePassenger(
        updatedPassenger: UserPassenger,
        authToken: String
    ): ApiResult<AccountPassengerDTO>
}
