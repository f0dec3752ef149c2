package dk.telnerex.services.account.multiRide

import dk.telnerex.model.config.Site
import dk.telnerex.services.account.multiRide.response.AccountMultiRidesResponseDTO
import dk.telnerex.services.helpers.ApiResult

/**
 * Each call needs the auth token of the customer whose multi rides are read or linked, plus the
 * Site sent with the request.
 */
interface IAccountMultiRideService {

    /**
     * Retrieves the multi rides for the customer linked to the authToken.
     * */
    suspend fun getMultiRides(site: Site, authToken: String): ApiResult<AccountMultiRidesResponseDTO>

    /**
     * Links an existing multi ride agreement to the customer linked to the authToken.
     * */
    suspend fun linkExistingMultiRide(
        multiRideAgreementId: String,
        email: String,
        site: Site,
        authToken: String
    ): ApiResult<Unit>

}
