/*
 * Contract for multi-ride card calls that take the app's Site model and return ApiResult;
 * MultiRideService implements it over MultiRideApi. A purchase reads the products, asks for a
 * summary for a product or a card and a number of charges, then creates an order with the same
 * choice.
 */
package dk.telnerex.services.multiRide

import dk.telnerex.model.config.Site
import dk.telnerex.services.helpers.ApiResult
import dk.telnerex.services.multiRide.response.CreateMultiRideOrderResponseDTO
import dk.telnerex.services.multiRide.response.MultiRideHistoryResponseDTO
import dk.telnerex.services.multiRide.response.MultiRidePriceStepsResponseDTO
import dk.telnerex.services.multiRide.response.MultiRidePurchaseInfoResponseDTO
import dk.telnerex.services.multiRide.response.MultiRideSummaryResponseDTO
import dk.telnerex.services.multiRide.response.MultiRideVehiclesResponseDTO
import dk.telnerex.services.multiRide.response.MultiRidesResponseDTO

interface IMultiRideService {
    /**
     * ids is a list, so several cards are fetched in one call.
     */
    suspend fun getMultiRides(ids: List<String>, site: Site): ApiResult<MultiRidesResponseDTO>

    suspend fun getTicketHistory(id: String, site: Site): ApiResult<MultiRideHistoryResponseDTO>

    suspend fun getPurchaseInfo(site: Site): ApiResult<List<MultiRidePurchaseInfoResponseDTO>>

    suspend fun getPriceSteps(id: String, site: Site): ApiResult<MultiRidePriceStepsResponseDTO>

    /**
     * Pass productId for a new card, or cardId for a refill.
     */
    suspend fun getSummary(productId: String?, cardId: String?, charges: Int, site: Site): ApiResult<MultiRideSummaryResponseDTO>

    suspend fun getVehicles(id: String, site: Site): ApiResult<MultiRideVehiclesResponseDTO>

    /**
     * The card is given by id and the vehicle by licensePlate; success carries no value.
     */
    suspend fun addVehicle(id: String, licensePlate: String, site: Site): ApiResult<Unit>

    suspend fun removeVehicle(id: String, licensePlate: String, site: Site): ApiResult<Unit>

    /**
     * Takes the same productId, cardId and charges as getSummary, plus contact details; authToken
     * is nullable.
     */
    suspend fun createOrder(
        productId: String?,
        cardId: String?,
        charges: Int,
        email: String,
        phoneNumber: String,
        site: Site,
        authToken: String?
    ): ApiResult<CreateMultiRideOrderResponseDTO>
}
