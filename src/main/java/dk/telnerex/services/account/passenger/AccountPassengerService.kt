/*
 * Implements the passenger account calls by forwarding each one to AccountPassengersApi inside
 * withContextHandlingErrors on Dispatchers.IO, then turning the reply into an ApiResult through
 * response(). Register and update first map the domain Gender into GenderDTO and pack the fields
 * into a request parameter object. Update also needs the passenger's remote id before it can build
 * its request. Every call passes the caller's auth token through unchanged, and the class keeps no
 * state beyond the injected api.
 */
package dk.telnerex.services.account.passenger

import dk.telnerex.model.account.Gender
import dk.telnerex.model.account.UserPassenger
import dk.telnerex.services.BaseService
import dk.telnerex.services.account.passenger.request.RegisterPassengerRequestParameter
import dk.telnerex.services.account.passenger.request.UpdatePassengerRequestParameter
import dk.telnerex.services.account.passenger.response.GenderDTO
import dk.telnerex.services.helpers.ApiResult
import dk.telnerex.services.helpers.NetworkStatus
import dk.telnerex.services.helpers.response
import kotlinx.coroutines.Dispatchers
import org.threeten.bp.LocalDate

/**
 * The only dependency is the injected api, and BaseService supplies withContextHandlingErrors.
 */
class AccountPassengerService(
    private val api: AccountPassengersApi
) : BaseService(), IAccountPassengerService {
    override suspend fun deletePassenger(passengerId: String, authToken: String) = withContextHandlingErrors(Dispatchers.IO) {
        api.deletePassenger(passengerId, authToken = authToken).response()
    }

    override suspend fun getPassengers(authToken: String) = withContextHandlingErrors(Dispatchers.IO) {
        api.getPassengers(authToken = authToken).response()
    }

    /**
     * Unlike update, this request carries no remote id, and the created passenger comes back as an
     * AccountPassengerDTO.
     */
    override suspend fun registerPassenger(
        firstName: String,
        lastName: String,
        gender: Gender,
        birthDate: LocalDate,
        nationality: String,
        authToken: String
    ) = withContextHandlingErrors(Dispatchers.IO) {

        val registrationParameter = RegisterPassengerRequestParameter(
            firstName = firstName,
            lastName = lastName,
            gender = GenderDTO(gender),
            birthdate = birthDate,
            nationality = nationality
        )

        api.registerPassenger(registrationParameter, authToken = authToken).response()
    }

    override suspend fun updatePassenger(
        updatedPassenger: UserPassenger,
        authToken: String
    ) = withContextHandlingErrors(Dispatchers.IO) {

        // A passenger that was never stored remotely cannot be updated
        val remoteId = updatedPassenger.remoteId ?: return@withContextHandlingErrors ApiResult.Error(NetworkStatus.UnknownError)

        // Past the early return, remoteId is non-null, and the other fields are copied from
        // updatedPassenger as they stand.
        val parameter = UpdatePassengerRequestParameter(
            remoteId = remoteId,
            firstName = updatedPassenger.firstName,
            lastName = updatedPassenger.lastName,
            gender = GenderDTO(updatedPassenger.gender),
            birthdate = updatedPassenger.birthdate,
            nationality = updatedPassenger.nationality
        )

        api.updatePassenger(parameter, authToken = authToken).response()
    }
}
